/*
 * Applies callee to each collected value and emits the Boolean it returns to downstream; an
 * exception thrown by callee is not caught here.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.FlowCollector

internal class ObservePropertyCollector15<in T> @PublishedApi internal constructor(
    @PublishedApi internal val downstream: FlowCollector<Boolean>,
    @PublishedApi internal val callee: (T) -> Boolean,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(this.callee(value))
    }
}
