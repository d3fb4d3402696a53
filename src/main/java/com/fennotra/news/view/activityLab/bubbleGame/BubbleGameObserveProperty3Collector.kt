package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps each received value through [callee] and forwards the result downstream.
 */
class BubbleGameObserveProperty3Collector<T>(
    private val downstream: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Suspends until downstream has handled the mapped value, so values keep upstream order.
        downstream.emit(callee(value))
    }
}
