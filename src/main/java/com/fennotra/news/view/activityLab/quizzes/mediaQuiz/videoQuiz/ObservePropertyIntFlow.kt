/*
 * Maps a source flow to Ints: every collect call collects the source again and wraps the caller's
 * collector in ObservePropertyIntCollector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyIntFlow<T>(
    private val source: Flow<T>,
    private val transform: (T) -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Values arrive in source order, one transform call per value.
        source.collect(ObservePropertyIntCollector(collector, transform))
    }
}
