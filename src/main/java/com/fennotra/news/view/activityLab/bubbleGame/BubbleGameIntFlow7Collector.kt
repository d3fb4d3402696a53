/*
 * Sends callee of each received Int downstream, one value at a time, in arrival order.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.FlowCollector

class BubbleGameIntFlow7Collector(private val downstream: FlowCollector<Int>, private val callee: (Int) -> Int) :
    FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        downstream.emit(callee(value))
    }
}
