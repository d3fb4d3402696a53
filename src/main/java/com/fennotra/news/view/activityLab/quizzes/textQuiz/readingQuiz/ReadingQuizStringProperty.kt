/*
 * Maps an upstream flow to a String flow, collecting upstream through a wrapper that emits
 * callee's result for each value.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ReadingQuizStringProperty<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ReadingQuizStringPropertyCollector(collector, callee))
    }
}
