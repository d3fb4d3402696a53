/*
 * Wraps a String collector so it takes T values, passing each through callee before forwarding it.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.FlowCollector

class ObservedCollector6<T>(
    private val collector: FlowCollector<String>,
    private val callee: (T) -> String,
) : FlowCollector<T> {
    /**
     * Returns only once downstream has handled the mapped value.
     */
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
