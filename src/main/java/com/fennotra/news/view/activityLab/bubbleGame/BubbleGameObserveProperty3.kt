package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits each upstream value mapped through [callee].
 */
class BubbleGameObserveProperty3(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> Int
) : Flow<Int> {
    /**
     * Each collect call wraps the collector anew, so concurrent collections stay independent.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(BubbleGameObserveProperty3Collector(collector, callee))
    }
}
