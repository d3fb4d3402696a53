/*
 * Converts each incoming value to a String with callee and emits it downstream in the same order
 * the values arrive.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.FlowCollector

internal class ObservePropertyCollector2<in T> @PublishedApi internal constructor(
    @PublishedApi internal val downstream: FlowCollector<String>,
    @PublishedApi internal val callee: (T) -> String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(this.callee(value))
    }
}
