/*
 * Exposes upstream as a Flow of Floats computed by callee, evaluated lazily per collection.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObservedFloatFlow<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> Float
) : Flow<Float> {
    /**
     * Nothing is shared between collections; each gets its own ObservedFloatCollector.
     */
    override suspend fun collect(collector: FlowCollector<Float>) = upstream.collect(
        ObservedFloatCollector(
            downstream = collector,
            callee = callee
        )
    )
}
