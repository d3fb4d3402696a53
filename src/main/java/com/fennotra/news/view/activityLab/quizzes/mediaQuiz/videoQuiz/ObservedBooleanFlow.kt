/*
 * Derives a Boolean flow from upstream through callee, doing work only when collected.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObservedBooleanFlow<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> Boolean
) : Flow<Boolean> {
    /**
     * Every collect restarts upstream with a new mapping collector.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) = upstream.collect(
        ObservedBooleanCollector(
            downstream = collector,
            callee = callee
        )
    )
}
