/*
 * Forwards each received Boolean downstream mapped through callee, in source order, suspending
 * until downstream accepts it.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.FlowCollector

class BubbleGameBooleanFlow9Collector(private val downstream: FlowCollector<Boolean>, private val callee: (Boolean) -> Boolean) :
    FlowCollector<Boolean> {

    override suspend fun emit(value: Boolean) {
        downstream.emit(callee(value))
    }
}
