/*
 * Applies callee to each incoming Int and emits the result downstream before accepting the next
 * value.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.FlowCollector

class BubbleGameIntFlow8Collector(private val downstream: FlowCollector<Int>, private val callee: (Int) -> Int) :
    FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        downstream.emit(callee(value))
    }
}
