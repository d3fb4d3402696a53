/*
 * Delivers a Float for every upstream value by applying transform, keeping upstream order and
 * emitting nothing else; the flow stays cold and holds no state.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadingQuizObservedFlow2(
    private val upstream: Flow<Any?>,
    private val transform: (Any?) -> Float,
) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        // An empty upstream returns without any emit.
        upstream.collect(Collector<Any?>(collector, transform))
    }

    class Collector<T>(
        private val downstream: FlowCollector<Float>,
        private val transform: (T) -> Float,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            downstream.emit(transform(value))
        }
    }
}
