package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value through callee and forwards the result downstream.
internal class ReadingQuizFragmentPropertyCollector5<T>(
    private val collector: FlowCollector<Any?>,
    private val callee: Function1<T, Any>,
) : FlowCollector<T> {
    /**
     * emit suspends until downstream has handled the mapped value, so upstream cannot run ahead.
     */
    override suspend fun emit(value: T) = collector.emit(callee.invoke(value))
}
