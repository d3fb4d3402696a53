/*
 * Turns an untyped upstream flow into a flow of QuizPlayerData by mapping each value through
 * callee, emitting one result per upstream value in upstream order.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import com.fennotra.news.datalayer.catalog.activities.quiz.QuizPlayerData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadingQuizFragmentPropertyFlow5(
    private val flow: Flow<Any?>,
    private val callee: Function1<Any?, QuizPlayerData>,
) : Flow<QuizPlayerData> {
    override suspend fun collect(collector: FlowCollector<QuizPlayerData>) = flow.collect(ReadingQuizFragmentPropertyCollector5(collector as FlowCollector<Any?>, callee))
}
