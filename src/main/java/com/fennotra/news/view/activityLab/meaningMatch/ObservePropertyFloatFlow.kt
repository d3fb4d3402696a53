/*
 * A Flow<Float> whose values are the upstream values mapped through callee; each collect call
 * starts its own collection of upstreamProperty.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFloatFlow(
    private val upstreamProperty: Flow<Any>,
    private val callee: (Any) -> Float,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        upstreamProperty.collect(ObservePropertyFloatCollector(collector, callee))
    }
}
