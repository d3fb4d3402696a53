/*
 * Maps each value through callee and emits the result downstream, suspending until the downstream
 * emit returns.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyCollector3<T>(private val downstreamCollector: FlowCollector<Any>, private val callee: (T) -> Any) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstreamCollector.emit(callee(value))
    }
}
