/*
 * Maps each received value with the transform and passes the result downstream.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.FlowCollector

class LearnerHomeFragmentObserveProperty3Collector<T>(
    private val downstream: FlowCollector<T>,
    private val transform: (Any?) -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Upstream suspends until the downstream emit returns.
        downstream.emit(transform(value))
    }
}
