package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Passes each value of the source flow through the callee before emitting it.
internal class ObservedPropertyFlow<T>(
    private val flow: Flow<T>,
    private val callee: (T) -> Int,
) : Flow<Int> {

    /**
     * Each source value is mapped by callee and emitted in the collector's context; an exception
     * from callee stops the collection.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(
            object : FlowCollector<T> {

                override suspend fun emit(value: T) {
                    collector.emit(callee(value))
                }
            }
        )
    }
}
