/*
 * Applies transform to each untyped upstream value and forwards the result to a typed collector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty13Collector<T>(
    private val collector: FlowCollector<T>,
    private val transform: (Any?) -> Any?
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Because T is erased, a result of the wrong type is not caught here and fails only where
        // the downstream uses it.
        @Suppress("UNCHECKED_CAST")
        return collector.emit(transform(value) as T)
    }
}
