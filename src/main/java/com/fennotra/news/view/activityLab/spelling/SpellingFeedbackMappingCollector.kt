/*
 * Maps each upstream value to SpellingFeedback and emits it downstream, suspending until
 * downstream accepts it; SpellingFeedbackMappingFlow uses it as its source's collector.
 */
package com.fennotra.news.view.activityLab.spelling

import com.fennotra.news.domain.catalog.activityLab.spelling.SpellingFeedback
import kotlinx.coroutines.flow.FlowCollector

internal class SpellingFeedbackMappingCollector<T>(
    private val downstream: FlowCollector<SpellingFeedback>,
    private val transform: (T) -> SpellingFeedback,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(transform(value))
    }
}
