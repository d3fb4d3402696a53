/*
 * Produces an Int flow from a source flow: each collection re-collects the source and wraps the
 * caller's collector in SegmentedAudioPropertyCollector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SegmentedAudioPropertyFlow<T>(
    private val source: Flow<T>,
    private val transform: (T) -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Values are forwarded in source order, with no buffering between the source and the
        // collector.
        source.collect(SegmentedAudioPropertyCollector(collector, transform))
    }
}
