/*
 * Exposes an upstream flow as a Boolean flow; each collect call collects upstream anew, passing
 * every value through callee first.
 */
package com.fennotra.news.view.activityLab.spelling

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow8<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(ObservePropertyFlow8Collector(collector, callee))
    }
}
