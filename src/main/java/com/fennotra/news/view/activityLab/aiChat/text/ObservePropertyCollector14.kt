/*
 * Turns each upstream value into a list of FeedbackItem via callee and forwards that list
 * downstream, suspending until downstream finishes handling it.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import com.fennotra.news.domain.catalog.activityLab.aiChat.FeedbackItem
import kotlinx.coroutines.flow.FlowCollector

internal class ObservePropertyCollector14<in T> @PublishedApi internal constructor(
    @PublishedApi internal val downstream: FlowCollector<List<FeedbackItem>>,
    @PublishedApi internal val callee: (T) -> List<FeedbackItem>,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(this.callee(value))
    }
}
