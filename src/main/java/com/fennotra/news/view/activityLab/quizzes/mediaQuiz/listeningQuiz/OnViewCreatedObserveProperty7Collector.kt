/*
 * Adapts a downstream String collector to accept upstream values, applying transform to each one
 * and forwarding the results in their original order.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

class OnViewCreatedObserveProperty7Collector<T>(
    private val collector: FlowCollector<String>,
    private val transform: (T) -> String
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val transformedValue = transform(value)
        return collector.emit(transformedValue)
    }
}
