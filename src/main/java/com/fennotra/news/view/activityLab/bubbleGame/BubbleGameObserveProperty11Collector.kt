package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps each received value through [callee] and forwards the result downstream.
 */
class BubbleGameObserveProperty11Collector<T>(
    private val downstream: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Errors from callee or downstream propagate out of emit and stop collection.
        downstream.emit(callee(value))
    }
}
