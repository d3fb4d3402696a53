/*
 * Produces callee applied to each source Int, re-collecting source from the start for each
 * collector.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BubbleGameIntFlow8(private val source: Flow<Int>, private val callee: (Int) -> Int) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) =
        source.collect(BubbleGameIntFlow8Collector(collector, callee))
}
