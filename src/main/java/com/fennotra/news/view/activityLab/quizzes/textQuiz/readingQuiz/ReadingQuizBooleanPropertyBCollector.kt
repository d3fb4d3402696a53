/*
 * Emits callee's Boolean result downstream for each incoming value, keeping one emission per value
 * and their order.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.FlowCollector

internal class ReadingQuizBooleanPropertyBCollector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val callee: (T) -> Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(callee(value))
    }
}
