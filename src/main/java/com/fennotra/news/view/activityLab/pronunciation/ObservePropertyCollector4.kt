/*
 * Converts each incoming value to an Int with callee and hands it to the wrapped collector in
 * arrival order.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyCollector4<T>(private val collector: FlowCollector<Int>, private val callee: (T)-> Int):
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
