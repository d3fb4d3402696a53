/*
 * Generic form of the typed collectors: maps each value through callee and forwards the result
 * downstream.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.FlowCollector

class PropertyCollector<T, R>(
    private val collector: FlowCollector<R>,
    private val callee: (T) -> R,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
