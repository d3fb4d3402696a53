/*
 * Turns an untyped flow into a flow of strings by applying callee to each value as it is
 * collected.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow that emits each upstream value mapped through [callee].
 */
class BubbleGameObserveProperty10(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call collects upstream anew through a fresh wrapper, so nothing is cached
        // between collectors.
        upstream.collect(BubbleGameObserveProperty10Collector(collector, callee))
    }
}
