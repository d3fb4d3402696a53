/*
 * Exposes an untyped upstream flow as a flow of nullable String, mapping each value through the
 * given transform.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LearnerHomeFragmentObserveProperty3(
    private val upstream: Flow<Any?>,
    private val transform: (Any?) -> String?
) : Flow<String?> {
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Every collect re-runs upstream with a new wrapper.
        upstream.collect(LearnerHomeFragmentObserveProperty3Collector(collector, transform))
    }
}
