/*
 * Emits callee applied to each Int of source, with a separate collection of source for each
 * collector.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BubbleGameIntFlow6(private val source: Flow<Int>, private val callee: (Int) -> Int) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) =
        source.collect(BubbleGameIntFlow6Collector(collector, callee))
}
