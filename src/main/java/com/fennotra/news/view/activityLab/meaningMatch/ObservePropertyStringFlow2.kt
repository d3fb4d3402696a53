/*
 * A Flow<String> whose values are the upstream values mapped through callee; each collect call
 * starts its own collection of upstreamProperty.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyStringFlow2(
    private val upstreamProperty: Flow<Any>,
    private val callee: (Any) -> String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstreamProperty.collect(ObservePropertyStringCollector2(collector, callee))
    }
}
