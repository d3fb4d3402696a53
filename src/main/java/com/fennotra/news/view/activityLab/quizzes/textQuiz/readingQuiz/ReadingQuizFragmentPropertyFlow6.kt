/*
 * Maps each value of an untyped upstream flow through callee into a string; nothing is stored, so
 * every collection repeats the mapping.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadingQuizFragmentPropertyFlow6(
    private val flow: Flow<Any?>,
    private val callee: Function1<Any?, String>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) = flow.collect(ReadingQuizFragmentPropertyCollector6(collector as FlowCollector<Any?>, callee))
}
