/*
 * Turns a source flow into a Boolean flow; each collect subscribes to the source afresh through a
 * SwipeFlagAltMapper, which applies callee per value.
 */
package com.fennotra.news.view.activityLab.swipe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SwipeFlagAltFlow<T>(
    private val source: Flow<T>,
    private val callee: (T) -> Boolean,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(SwipeFlagAltMapper(collector, callee))
    }
}
