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
class BubbleGameObserveProperty11(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Callee runs in the collecting coroutine just before each downstream emit, so a slow
        // mapping delays every emission.
        upstream.collect(BubbleGameObserveProperty11Collector(collector, callee))
    }
}
