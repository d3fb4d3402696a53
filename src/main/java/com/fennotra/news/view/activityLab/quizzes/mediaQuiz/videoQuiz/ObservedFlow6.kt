/*
 * Exposes a Flow of T as a Flow of String, with ObservedCollector6 and callee doing each
 * conversion.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits each upstream value mapped through callee.
class ObservedFlow6<T>(private val upstream: Flow<T>, private val callee: (T) -> String) :
        Flow<String> {
    /**
     * An empty upstream completes collect without ever invoking callee.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
            upstream.collect(ObservedCollector6(collector, callee))
}
