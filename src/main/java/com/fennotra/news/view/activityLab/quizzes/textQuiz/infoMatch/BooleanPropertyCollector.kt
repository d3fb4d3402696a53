/*
 * Passes each incoming value through callee and forwards the Boolean result to the wrapped
 * collector.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.FlowCollector

class BooleanPropertyCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val callee: (T) -> Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
