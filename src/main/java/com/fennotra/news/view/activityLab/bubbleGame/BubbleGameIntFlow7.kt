/*
 * Transforms every Int from source with callee and emits the results, collecting source again for
 * each new collector.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BubbleGameIntFlow7(private val source: Flow<Int>, private val callee: (Int) -> Int) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) =
        source.collect(BubbleGameIntFlow7Collector(collector, callee))
}
