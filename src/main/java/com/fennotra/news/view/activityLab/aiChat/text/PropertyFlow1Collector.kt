/*
 * Maps each incoming value to a Float with callee and emits it downstream, one output per input,
 * in order.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.FlowCollector

public class PropertyFlow1Collector<T>(
    private val downstream: FlowCollector<Float>,
    private val callee: Function1<T, Float>
) : FlowCollector<T> {
    public override suspend fun emit(`value`: T): Unit {
        downstream.emit(callee(value))
    }
}
