/*
 * Presents an untyped upstream flow as a flow of nullable Int, converting every value through the
 * supplied transform.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LearnerHomeFragmentObserveProperty14(
    private val upstream: Flow<Any?>,
    private val transform: (Any?) -> Int?
) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        // Null values still reach the transform.
        upstream.collect(LearnerHomeFragmentObserveProperty14Collector(collector, transform))
    }
}
