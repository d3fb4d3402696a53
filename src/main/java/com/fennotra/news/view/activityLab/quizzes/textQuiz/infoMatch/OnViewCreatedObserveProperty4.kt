/*
 * Lazily turns a Flow<T> into a flow of string-and-keyword-list pairs, one pair per upstream
 * value, through OnViewCreatedObserveProperty4Collector, and no work happens until collect runs.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each upstream value mapped through [calleeInlined].
 */
class OnViewCreatedObserveProperty4<T>(
    private val unsafeTransformInlined: Flow<T>,
    private val calleeInlined: (T) -> Pair<String, List<ActivityLabKeyword>>
) : Flow<Pair<String, List<ActivityLabKeyword>>> {
    /**
     * A new collector wrapper is built for each collection, so concurrent collections share only
     * calleeInlined.
     */
    override suspend fun collect(
        collector: FlowCollector<Pair<String, List<ActivityLabKeyword>>>
    ) = unsafeTransformInlined.collect(
        OnViewCreatedObserveProperty4Collector(collector, calleeInlined)
    )
}
