/*
 * Adapts a flow of T into a flow of Boolean: each value goes through callee and the result is
 * emitted to downstream, in order and on the collecting coroutine.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.FlowCollector

internal class ObservePropertyCollector12<in T> @PublishedApi internal constructor(
    @PublishedApi internal val downstream: FlowCollector<Boolean>,
    @PublishedApi internal val callee: (T) -> Boolean,
) : FlowCollector<T> {
    /**
     * Every upstream value is mapped and forwarded; equal consecutive results are not filtered
     * out.
     */
    override suspend fun emit(value: T) {
        downstream.emit(this.callee(value))
    }
}
