/*
 * Adapts a String collector to accept T values, forwarding callee's result for each one.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.FlowCollector

class ObservedCollector5<T>(
        private val collector: FlowCollector<String>,
        private val callee: (T) -> String
) : FlowCollector<T> {
    /**
     * callee runs before the suspending downstream emit.
     */
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
