package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value through callee and forwards the result downstream.
internal class ReadingQuizFragmentPropertyCollector8<T>(
    private val collector: FlowCollector<Any?>,
    private val callee: Function1<T, Any>,
) : FlowCollector<T> {
    /**
     * The result of callee is passed straight through, so downstream sees exactly as many values.
     */
    override suspend fun emit(value: T) = collector.emit(callee.invoke(value))
}
