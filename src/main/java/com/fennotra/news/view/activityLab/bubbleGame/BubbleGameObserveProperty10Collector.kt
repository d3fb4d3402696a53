package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps each received value through [callee] and forwards the result downstream.
 */
class BubbleGameObserveProperty10Collector<T>(
    private val downstream: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Each value is mapped once, and emit waits until downstream has processed it.
        downstream.emit(callee(value))
    }
}
