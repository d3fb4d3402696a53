/*
 * Wraps a String collector so each incoming value of any type passes through callee and the result
 * is forwarded.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyCollector22<T>(private val collector: FlowCollector<String>, private val callee: (T)-> String):
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
