/*
 * Turns upstream values into Booleans via callee as a cold Flow, so nothing runs until collected.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObservedBooleanFlowSecond<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> Boolean
) : Flow<Boolean> {
    /**
     * Each call collects upstream anew, wrapping the caller's collector in
     * ObservedBooleanCollectorSecond.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(
        ObservedBooleanCollectorSecond(
            downstream = collector,
            callee = callee
        )
    )
}
