/*
 * Maps each upstream value to a String through transform; the upstream is collected once per
 * collect call and every value is forwarded right away, with no buffering.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadingQuizObservedFlow3(
    private val upstream: Flow<Any?>,
    private val transform: (Any?) -> String,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Returns when the upstream completes, or throws when transform or the downstream throws.
        upstream.collect(Collector<Any?>(collector, transform))
    }

    class Collector<T>(
        private val downstream: FlowCollector<String>,
        private val transform: (T) -> String,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            downstream.emit(transform(value))
        }
    }
}
