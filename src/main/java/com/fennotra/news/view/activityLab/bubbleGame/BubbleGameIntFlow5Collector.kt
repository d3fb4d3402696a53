/*
 * Maps each upstream Int through callee and emits the result to downstream, one value at a time,
 * suspending until downstream has taken it.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.FlowCollector

class BubbleGameIntFlow5Collector(private val downstream: FlowCollector<Int>, private val callee: (Int) -> Int) :
    FlowCollector<Int> {

    /**
     * callee runs before downstream emit; if it throws, nothing is emitted.
     */
    override suspend fun emit(value: Int) {
        downstream.emit(callee(value))
    }
}
