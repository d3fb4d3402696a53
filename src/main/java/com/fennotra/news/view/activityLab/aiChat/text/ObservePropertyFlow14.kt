/*
 * Presents source as a Flow of FeedbackItem lists; each collect call starts a new collection of
 * source, and ObservePropertyCollector14 maps every value through callee before emitting it.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import com.fennotra.news.domain.catalog.activityLab.aiChat.FeedbackItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObservePropertyFlow14(
    private val source: Flow<Any?>,
    private val callee: (Any?) -> List<FeedbackItem>,
) : Flow<List<FeedbackItem>> {
    override suspend fun collect(collector: FlowCollector<List<FeedbackItem>>) {
        source.collect(ObservePropertyCollector14(collector, callee))
    }
}
