/*
 * Maps each value it receives through callee and emits the resulting Boolean to the wrapped
 * downstream collector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPropertyCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val callee: (T) -> Boolean
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
