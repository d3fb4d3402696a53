/*
 * Collector adapter that applies transform to each element and hands the resulting Int to the
 * wrapped collector, keeping the upstream order.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

class SetupSimpleAudioPlayerObserveProperty1Collector<T>(
    private val collector: FlowCollector<Int>,
    private val transform: (T) -> Int
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val transformedValue = transform(value)
        return collector.emit(transformedValue)
    }
}
