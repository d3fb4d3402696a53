/*
 * Lazily maps a Flow<T> into a Flow<String> by wrapping each downstream collector in an
 * OnViewCreatedObserveProperty3Collector.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each upstream value mapped through [calleeInlined].
 */
class OnViewCreatedObserveProperty3<T>(
    private val unsafeTransformInlined: Flow<T>,
    private val calleeInlined: (T) -> String
) : Flow<String> {
    /**
     * Each call subscribes to the upstream anew, and the upstream's completion or exception ends
     * this collect too.
     */
    override suspend fun collect(collector: FlowCollector<String>) = unsafeTransformInlined.collect(
        OnViewCreatedObserveProperty3Collector(collector, calleeInlined)
    )
}
