/*
 * Adapts a flow into a Flow<Boolean> by applying transform to each upstream item and emitting the
 * results in order.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class MappedBooleanFlow<T>(
    private val upstream: Flow<T>,
    private val transform: (T) -> Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { item ->
            collector.emit(transform(item))
        }
    }
}
