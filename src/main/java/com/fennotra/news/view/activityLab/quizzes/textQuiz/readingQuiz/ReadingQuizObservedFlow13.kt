/*
 * Turns an upstream flow of any values into a flow of Ints, calling transform once per value, in
 * upstream order, on the collecting coroutine.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadingQuizObservedFlow13(
    private val upstream: Flow<Any?>,
    private val transform: (Any?) -> Int,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(Collector<Any?>(collector, transform))
    }

    class Collector<T>(
        private val downstream: FlowCollector<Int>,
        private val transform: (T) -> Int,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // Downstream emit suspends, so the upstream cannot run ahead of it.
            downstream.emit(transform(value))
        }
    }
}
