/*
 * Turns each upstream value into a list of FeedbackItem by calling callee, emitting one list per
 * upstream value in the same order.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import com.fennotra.news.domain.catalog.activityLab.aiChat.FeedbackItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeakingFeedbackFlow17(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> List<FeedbackItem>
) : Flow<List<FeedbackItem>> {

    override suspend fun collect(collector: FlowCollector<List<FeedbackItem>>) {
        // callee cannot suspend, so each conversion runs inline on the collecting coroutine.
        upstream.collect(SpeakingFeedbackCollector17(collector, callee))
    }
}
