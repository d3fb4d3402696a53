/*
 * Maps each Int from source through callee using BubbleGameIntFlow5Collector, and starts a new
 * source collection for every collector.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BubbleGameIntFlow5(private val source: Flow<Int>, private val callee: (Int) -> Int) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) =
        source.collect(BubbleGameIntFlow5Collector(collector, callee))
}
