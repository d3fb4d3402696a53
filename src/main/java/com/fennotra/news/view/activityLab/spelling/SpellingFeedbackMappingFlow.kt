/*
 * Presents any source flow as a flow of SpellingFeedback by transforming each value.
 */
package com.fennotra.news.view.activityLab.spelling

import com.fennotra.news.domain.catalog.activityLab.spelling.SpellingFeedback
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class SpellingFeedbackMappingFlow<T>(
    private val source: Flow<T>,
    private val transform: (T) -> SpellingFeedback,
) : Flow<SpellingFeedback> {
    override suspend fun collect(collector: FlowCollector<SpellingFeedback>) {
        // Each collect call collects source again, so transform runs on every value once for each
        // collector.
        source.collect(
            SpellingFeedbackMappingCollector(
                downstream = collector,
                transform = transform,
            )
        )
    }
}
