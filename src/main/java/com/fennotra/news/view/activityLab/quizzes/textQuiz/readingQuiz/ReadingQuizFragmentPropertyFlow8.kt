/*
 * Maps each value of an untyped upstream flow through callee to a Boolean; an empty upstream
 * yields an empty flow.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadingQuizFragmentPropertyFlow8(
    private val flow: Flow<Any?>,
    private val callee: Function1<Any?, Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) = flow.collect(ReadingQuizFragmentPropertyCollector8(collector as FlowCollector<Any?>, callee))
}
