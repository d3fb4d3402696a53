/*
 * Passes each incoming value through callee and forwards the String result to the wrapped
 * collector.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.FlowCollector

class StringPropertyCollector<T>(
    private val collector: FlowCollector<String>,
    private val callee: (T) -> String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
