/*
 * Adapts a FlowCollector of QuizPlayerData so it accepts T values, converting each one through
 * callee before forwarding it.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import com.fennotra.news.datalayer.catalog.activities.quiz.QuizPlayerData

import kotlinx.coroutines.flow.FlowCollector

class ObservedCollector3<T>(
    private val collector: FlowCollector<QuizPlayerData>,
    private val callee: (T) -> QuizPlayerData,
) : FlowCollector<T> {
    /**
     * If callee throws, the downstream emit is skipped and the exception propagates back to the
     * upstream flow.
     */
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
