/*
 * Converts each upstream value to a String with transform and hands it to the collector; a new
 * Collector wraps the target on every collect call.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ReadingQuizObservedFlow14(
    private val upstream: Flow<Any?>,
    private val transform: (Any?) -> String,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(Collector<Any?>(collector, transform))
    }

    class Collector<T>(
        private val downstream: FlowCollector<String>,
        private val transform: (T) -> String,
    ) : FlowCollector<T> {

        override suspend fun emit(value: T) {
            // Null upstream values reach transform as they are.
            downstream.emit(transform(value))
        }
    }
}
