/*
 * Adapts a Flow<T> into a Flow<QuizPlayerData> without buffering: collecting it collects the
 * upstream, and each value reaches the downstream only after calleeInlined maps it.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import com.fennotra.news.datalayer.catalog.activities.quiz.QuizPlayerData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each upstream value mapped through [calleeInlined].
 */
class OnViewCreatedObserveProperty5<T>(
    private val unsafeTransformInlined: Flow<T>,
    private val calleeInlined: (T) -> QuizPlayerData
) : Flow<QuizPlayerData> {
    /**
     * Runs in the caller's coroutine, so cancelling that coroutine also cancels the upstream
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<QuizPlayerData>) =
        unsafeTransformInlined.collect(
            OnViewCreatedObserveProperty5Collector(collector, calleeInlined)
        )
}
