/*
 * Maps each upstream value to a Boolean through the callee and emits that result downstream, one
 * per value.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveCombinedBooleanCollector<T : Any?>(
    private val downstream: FlowCollector<Boolean>,
    private val callee: T.() -> Boolean
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        value.callee().let { downstream.emit(it) }
    }

}
