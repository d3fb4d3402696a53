/*
 * Cold Flow that maps each upstream value to an Int through Observe13Collector. Each collect call
 * re-collects upstream in the caller's coroutine.
 */
package com.fennotra.news.view.activityLab.swipe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class Observe13Flow<U>(
    private val upstream: Flow<U>,
    private val transform: (U) -> Int,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        return upstream.collect(Observe13Collector(collector, transform))
    }
}
