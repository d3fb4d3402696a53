/*
 * Forwards callee's Int result for every emitted value; it keeps no state between emissions beyond
 * the two constructor references.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyCollector5<T>(private val collector: FlowCollector<Int>, private val callee: (T)->Int):
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
