/*
 * Maps each value through callee and forwards the Boolean result, suspending until the wrapped
 * collector has accepted it.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyCollector3<T>(private val collector: FlowCollector<Boolean>, private val callee: (T)-> Boolean):
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
