/*
 * Maps each value of a nullable flow, null included, through callee and emits the resulting
 * Boolean downstream, one output per input value.
 */
package com.fennotra.news.view.activityLab.swipe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SwipeFragmentObserveProperty9<T>(
    private val flow: Flow<T?>,
    private val callee: (T?) -> Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect { value ->
            collector.emit(callee(value))
        }
    }
}
