/*
 * Turns each upstream value into a Float through the callee and emits it downstream within the
 * same suspending call.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.FlowCollector

internal class ObservePropertyFloatCollector<T : Any?>(
    private val downstream: FlowCollector<Float>,
    private val callee: T.() -> Float
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        value.callee().let { downstream.emit(it) }
    }

}
