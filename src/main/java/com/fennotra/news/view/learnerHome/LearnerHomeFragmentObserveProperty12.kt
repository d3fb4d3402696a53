/*
 * Turns an untyped upstream flow into a flow of nullable recommended-lesson lists by passing every
 * value through the supplied transform.
 */
package com.fennotra.news.view.learnerHome

import com.fennotra.news.domain.learnerHome.recommendedLessons.RecommendedLesson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LearnerHomeFragmentObserveProperty12(
    private val upstream: Flow<Any?>,
    private val transform: (Any?) -> List<RecommendedLesson?>?
) : Flow<List<RecommendedLesson?>?> {
    override suspend fun collect(collector: FlowCollector<List<RecommendedLesson?>?>) {
        // Nothing is cached, so each collect wraps the collector anew and re-runs upstream.
        upstream.collect(LearnerHomeFragmentObserveProperty12Collector(collector, transform))
    }
}
