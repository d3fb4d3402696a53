/*
 * Maps a Flow of T into a Flow of String, with ObservedCollector5 applying callee to each element.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits each upstream value mapped through callee.
class ObservedFlow5<T>(private val upstream: Flow<T>, private val callee: (T) -> String) :
        Flow<String> {
    /**
     * Nothing is buffered, so upstream waits on each downstream emit.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
            upstream.collect(ObservedCollector5(collector, callee))
}
