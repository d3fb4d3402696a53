/*
 * Turns a flow of nullable values into a flow of Ints by passing each upstream value, null
 * included, through callee and emitting the result.
 */
package com.fennotra.news.view.activityLab.swipe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class SwipeFragmentObserveProperty6<T>(
    private val flow: Flow<T?>,
    private val callee: (T?) -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // The upstream is collected anew on every collect call, so each collector gets its own
        // pass through callee.
        flow.collect { value ->
            collector.emit(callee(value))
        }
    }
}
