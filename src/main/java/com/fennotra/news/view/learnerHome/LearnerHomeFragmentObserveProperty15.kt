/*
 * Adapts an untyped upstream flow into a flow of nullable Int by mapping each value through the
 * given transform.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LearnerHomeFragmentObserveProperty15(
    private val upstream: Flow<Any?>,
    private val transform: (Any?) -> Int?
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        // Upstream is collected again for every collector.
        upstream.collect(LearnerHomeFragmentObserveProperty15Collector(collector, transform))
    }
}
