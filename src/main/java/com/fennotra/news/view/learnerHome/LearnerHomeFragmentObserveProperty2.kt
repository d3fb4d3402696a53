/*
 * Turns an untyped upstream flow into a flow of nullable Boolean, converting every value with the
 * supplied transform.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LearnerHomeFragmentObserveProperty2(
    private val upstream: Flow<Any?>,
    private val transform: (Any?) -> Boolean?
) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        // Values pass through unfiltered and in upstream order.
        upstream.collect(LearnerHomeFragmentObserveProperty2Collector(collector, transform))
    }
}
