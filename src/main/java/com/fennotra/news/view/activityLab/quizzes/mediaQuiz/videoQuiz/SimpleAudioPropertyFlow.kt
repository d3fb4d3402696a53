/*
 * Produces an Int flow from a source flow: each collection re-collects the source and wraps the
 * caller's collector in SimpleAudioPropertyCollector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SimpleAudioPropertyFlow<T>(
    private val source: Flow<T>,
    private val transform: (T) -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Emissions from the collector suspend the source until the downstream has handled each
        // value.
        source.collect(SimpleAudioPropertyCollector(collector, transform))
    }
}
