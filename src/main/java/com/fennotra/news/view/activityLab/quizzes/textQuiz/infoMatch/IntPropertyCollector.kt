/*
 * Passes each incoming value through callee and forwards the Int result to the wrapped collector.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.FlowCollector

class IntPropertyCollector<T>(
    private val collector: FlowCollector<Int>,
    private val callee: (T) -> Int,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
