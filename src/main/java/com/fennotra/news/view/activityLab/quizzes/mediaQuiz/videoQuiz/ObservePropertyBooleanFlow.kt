/*
 * Maps a source flow to Booleans: each collect call starts a fresh collection of the source and
 * wraps the caller's collector in ObservePropertyBooleanCollector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyBooleanFlow<T>(
    private val source: Flow<T>,
    private val transform: (T) -> Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Exceptions from the transform or the source end this collection and reach the caller.
        source.collect(ObservePropertyBooleanCollector(collector, transform))
    }
}
