/*
 * Turns an untyped flow into a flow of Booleans by applying callee to each value as it is
 * collected.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits each upstream value mapped through [callee].
 */
class BubbleGameObserveProperty4(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // If callee throws, the exception leaves upstream.collect and ends this collection for the
        // caller.
        upstream.collect(BubbleGameObserveProperty4Collector(collector, callee))
    }
}
