/*
 * Receives upstream values one at a time and hands each mapped QuizPlayerData to unsafeFlow,
 * keeping upstream order.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import com.fennotra.news.datalayer.catalog.activities.quiz.QuizPlayerData

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each value, mapped through [calleeInlined], to [unsafeFlow].
 */
class OnViewCreatedObserveProperty5Collector<T>(
    private val unsafeFlow: FlowCollector<QuizPlayerData>,
    private val calleeInlined: (T) -> QuizPlayerData
) : FlowCollector<T> {
    /**
     * The upstream waits for this to return, so a slow downstream slows the producer.
     */
    override suspend fun emit(value: T) = unsafeFlow.emit(value = calleeInlined(value))
}
