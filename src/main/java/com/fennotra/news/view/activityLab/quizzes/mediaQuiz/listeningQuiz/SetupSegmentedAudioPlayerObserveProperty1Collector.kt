/*
 * Maps each incoming value to an Int through transform and emits it downstream, suspending until
 * the downstream collector returns.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

class SetupSegmentedAudioPlayerObserveProperty1Collector<T>(
    private val collector: FlowCollector<Int>,
    private val transform: (T) -> Int
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val transformedValue = transform(value)
        return collector.emit(transformedValue)
    }
}
