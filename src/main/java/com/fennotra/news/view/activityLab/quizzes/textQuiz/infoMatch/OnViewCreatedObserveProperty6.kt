/*
 * Lazily maps a Flow<T> to a Flow<String> in the same way as OnViewCreatedObserveProperty3, using
 * OnViewCreatedObserveProperty6Collector for each value.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each upstream value mapped through [calleeInlined].
 */
class OnViewCreatedObserveProperty6<T>(
    private val unsafeTransformInlined: Flow<T>,
    private val calleeInlined: (T) -> String
) : Flow<String> {
    /**
     * An empty upstream completes this flow without ever calling calleeInlined.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        unsafeTransformInlined.collect(
            OnViewCreatedObserveProperty6Collector(collector, calleeInlined)
        )
}
