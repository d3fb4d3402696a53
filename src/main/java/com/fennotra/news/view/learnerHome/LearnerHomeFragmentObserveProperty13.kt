/*
 * Exposes an untyped upstream flow as a flow of nullable SharedLessons, converting each value with
 * the given transform.
 */
package com.fennotra.news.view.learnerHome

import com.fennotra.news.model.SharedLessons
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LearnerHomeFragmentObserveProperty13(
    private val upstream: Flow<Any?>,
    private val transform: (Any?) -> SharedLessons?
) : Flow<SharedLessons?> {
    override suspend fun collect(collector: FlowCollector<SharedLessons?>) {
        // Each collect starts a fresh upstream collection.
        upstream.collect(LearnerHomeFragmentObserveProperty13Collector(collector, transform))
    }
}
