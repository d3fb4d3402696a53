/*
 * Cold Flow of Int: each collect starts a new collection of upstream through an
 * ObservePropertyIntCollector that wraps the caller's collector and callee.
 */
package com.fennotra.news.view.lessonLab.preview

import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz.ObservePropertyIntCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyIntFlow<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(
            ObservePropertyIntCollector(
                downstream = collector,
                transform = callee
            )
        )
    }
}
