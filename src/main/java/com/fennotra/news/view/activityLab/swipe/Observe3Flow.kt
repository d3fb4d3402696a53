/*
 * Cold Flow that maps each upstream value to a Float through Observe3Collector. Emissions reach
 * the collector in upstream order, without buffering.
 */
package com.fennotra.news.view.activityLab.swipe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class Observe3Flow<U>(
    private val upstream: Flow<U>,
    private val transform: (U) -> Float,
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        return upstream.collect(Observe3Collector(collector, transform))
    }
}
