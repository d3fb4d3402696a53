/*
 * Turns a source flow into a Boolean flow; every collect starts a new collection of the source
 * through a SwipeFlagMapper applying callee.
 */
package com.fennotra.news.view.activityLab.swipe

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SwipeFlagFlow<T>(
    private val source: Flow<T>,
    private val callee: (T) -> Boolean,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(SwipeFlagMapper(collector, callee))
    }
}
