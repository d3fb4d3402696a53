/*
 * Maps each value it receives through callee and passes the resulting Int on to the wrapped
 * collector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

internal class IntPropertyCollector<T>(
    private val collector: FlowCollector<Int>,
    private val callee: (T) -> Int
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
