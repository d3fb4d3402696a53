package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value through callee and forwards the result downstream.
internal class ReadingQuizFragmentPropertyCollector4<T>(
    private val collector: FlowCollector<Any?>,
    private val callee: Function1<T, Any>,
) : FlowCollector<T> {
    /**
     * An exception thrown by callee propagates out of emit and ends the upstream collection.
     */
    override suspend fun emit(value: T) = collector.emit(callee.invoke(value))
}
