/*
 * Cold Flow that maps each upstream value to a Boolean through Observe12Collector, with no
 * buffering. Each collect call starts a fresh upstream collection.
 */
package com.fennotra.news.view.activityLab.swipe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class Observe12Flow<U>(
    private val upstream: Flow<U>,
    private val transform: (U) -> Boolean,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        return upstream.collect(Observe12Collector(collector, transform))
    }
}
