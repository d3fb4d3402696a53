/*
 * Maps every collected value to a String through callee and passes it straight to downstream, with
 * no filtering, buffering or deduplication.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.FlowCollector

internal class ObservePropertyCollector3<in T> @PublishedApi internal constructor(
    @PublishedApi internal val downstream: FlowCollector<String>,
    @PublishedApi internal val callee: (T) -> String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(this.callee(value))
    }
}
