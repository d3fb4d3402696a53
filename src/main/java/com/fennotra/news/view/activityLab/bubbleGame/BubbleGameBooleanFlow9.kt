/*
 * Emits each Boolean from the source flow after passing it through callee, and each collector
 * starts its own collection of the source.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BubbleGameBooleanFlow9(private val source: Flow<Boolean>, private val callee: (Boolean) -> Boolean) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect(BubbleGameBooleanFlow9Collector(collector, callee))
}
