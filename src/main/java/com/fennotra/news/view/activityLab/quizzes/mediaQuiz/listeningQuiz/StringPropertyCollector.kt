/*
 * Maps each value it receives through callee and passes the resulting String on to the wrapped
 * collector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

internal class StringPropertyCollector<T>(
    private val collector: FlowCollector<String>,
    private val callee: (T) -> String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
