/*
 * Converts each incoming value with the transform and hands it straight to the downstream
 * collector.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.FlowCollector

class LearnerHomeFragmentObserveProperty15Collector<T>(
    private val downstream: FlowCollector<T>,
    private val transform: (Any?) -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // An exception from the transform propagates upstream.
        downstream.emit(transform(value))
    }
}
