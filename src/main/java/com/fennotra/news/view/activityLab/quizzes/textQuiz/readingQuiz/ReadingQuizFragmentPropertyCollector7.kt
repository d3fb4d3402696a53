package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value through callee and forwards the result downstream.
internal class ReadingQuizFragmentPropertyCollector7<T>(
    private val collector: FlowCollector<Any?>,
    private val callee: Function1<T, Any>,
) : FlowCollector<T> {
    /**
     * callee runs once per upstream value, on the collecting coroutine, before downstream sees
     * anything.
     */
    override suspend fun emit(value: T) = collector.emit(callee.invoke(value))
}
