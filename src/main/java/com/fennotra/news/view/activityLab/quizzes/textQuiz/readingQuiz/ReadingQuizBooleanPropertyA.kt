/*
 * Maps an upstream flow to a Boolean flow by wrapping each downstream collector, so every upstream
 * value arrives as callee's result.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ReadingQuizBooleanPropertyA<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ReadingQuizBooleanPropertyACollector(collector, callee))
    }
}
