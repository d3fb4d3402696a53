/*
 * Forwards each received value downstream after converting it with the transform.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.FlowCollector

class LearnerHomeFragmentObserveProperty14Collector<T>(
    private val downstream: FlowCollector<T>,
    private val transform: (Any?) -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // No buffering: upstream waits while this emits.
        downstream.emit(transform(value))
    }
}
