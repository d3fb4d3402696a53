/*
 * Maps each value of a nullable flow, null included, through callee and emits the resulting Int
 * downstream, one output per input value.
 */
package com.fennotra.news.view.activityLab.swipe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SwipeFragmentObserveProperty8<T>(
    private val flow: Flow<T?>,
    private val callee: (T?) -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect { value ->
            collector.emit(callee(value))
        }
    }
}
