/*
 * Applies the transform to each received value and emits the result to the downstream collector.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.FlowCollector

class LearnerHomeFragmentObserveProperty12Collector<T>(
    private val downstream: FlowCollector<T>,
    private val transform: (Any?) -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // A throwing transform aborts the upstream collect.
        downstream.emit(transform(value))
    }
}
