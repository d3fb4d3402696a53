/*
 * Maps each received value through callee and forwards the Boolean to the wrapped collector,
 * suspending until that emit returns.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

internal class PropertyFlowCollector12<T>(
    private val collector: FlowCollector<Boolean>,
    private val callee: Function1<T, Boolean>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
