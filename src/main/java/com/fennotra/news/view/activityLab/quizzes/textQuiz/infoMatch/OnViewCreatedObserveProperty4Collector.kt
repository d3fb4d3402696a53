/*
 * Bridges an upstream FlowCollector<T> to a downstream that expects Pair<String,
 * List<ActivityLabKeyword>>, converting values one at a time.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each value, mapped through [calleeInlined], to [unsafeFlow].
 */
class OnViewCreatedObserveProperty4Collector<T>(
    private val unsafeFlow: FlowCollector<Pair<String, List<ActivityLabKeyword>>>,
    private val calleeInlined: (T) -> Pair<String, List<ActivityLabKeyword>>
) : FlowCollector<T> {
    /**
     * Duplicate or null T values reach calleeInlined as they are, and the pair it returns is
     * emitted unchanged.
     */
    override suspend fun emit(value: T) = unsafeFlow.emit(value = calleeInlined(value))
}
