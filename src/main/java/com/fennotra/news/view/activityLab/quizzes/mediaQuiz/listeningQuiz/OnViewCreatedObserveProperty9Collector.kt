/*
 * Applies transform to each value and emits the Boolean result downstream, suspending until the
 * downstream collector has handled it.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.FlowCollector

class OnViewCreatedObserveProperty9Collector<T>(
    private val collector: FlowCollector<Boolean>,
    private val transform: (T) -> Boolean
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        val transformedValue = transform(value)
        return collector.emit(transformedValue)
    }
}
