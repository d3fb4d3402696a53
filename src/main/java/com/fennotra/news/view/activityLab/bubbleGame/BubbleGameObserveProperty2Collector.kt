package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector that maps each received value through [callee] and forwards the result downstream.
 */
class BubbleGameObserveProperty2Collector<T>(
    private val downstream: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // An exception thrown by callee ends the collection, and downstream never receives that
        // value.
        downstream.emit(callee(value))
    }
}
