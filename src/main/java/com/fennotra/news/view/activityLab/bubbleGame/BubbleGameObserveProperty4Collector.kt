package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps each received value through [callee] and forwards the result downstream.
 */
class BubbleGameObserveProperty4Collector<T>(
    private val downstream: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // callee runs in the upstream coroutine for every value, before downstream is resumed.
        downstream.emit(callee(value))
    }
}
