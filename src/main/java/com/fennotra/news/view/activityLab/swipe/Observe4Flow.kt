/*
 * Cold Flow that maps each upstream value to an Int through Observe4Collector. Each call to
 * collect starts a new collection of upstream.
 */
package com.fennotra.news.view.activityLab.swipe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class Observe4Flow<U>(
    private val upstream: Flow<U>,
    private val transform: (U) -> Int,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        return upstream.collect(Observe4Collector(collector, transform))
    }
}
