/*
 * Maps each upstream value to an Int with the given function; nothing is stored, so every collect
 * call runs the upstream again.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadingQuizObservedFlow12(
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
            // A throw from transform escapes both collect calls and ends the collection.
            downstream.emit(transform(value))
        }
    }
}
