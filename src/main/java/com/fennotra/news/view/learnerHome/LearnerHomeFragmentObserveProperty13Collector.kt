/*
 * Maps each upstream value through the transform and forwards it downstream, in arrival order.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.FlowCollector

class LearnerHomeFragmentObserveProperty13Collector<T>(
    private val downstream: FlowCollector<T>,
    private val transform: (Any?) -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Downstream suspension also suspends the upstream producer.
        downstream.emit(transform(value))
    }
}
