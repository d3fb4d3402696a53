/*
 * Emits the transformed form of each upstream value to the downstream collector.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.FlowCollector

class LearnerHomeFragmentObserveProperty2Collector<T>(
    private val downstream: FlowCollector<T>,
    private val transform: (Any?) -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // The transform runs before emission, so failures skip it.
        downstream.emit(transform(value))
    }
}
