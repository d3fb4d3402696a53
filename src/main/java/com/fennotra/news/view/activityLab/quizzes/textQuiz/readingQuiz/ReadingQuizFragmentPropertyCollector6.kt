package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value through callee and forwards the result downstream.
internal class ReadingQuizFragmentPropertyCollector6<T>(
    private val collector: FlowCollector<Any?>,
    private val callee: Function1<T, Any>,
) : FlowCollector<T> {
    /**
     * Values that callee throws on are never forwarded, and collection stops there.
     */
    override suspend fun emit(value: T) = collector.emit(callee.invoke(value))
}
