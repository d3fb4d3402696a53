/*
 * Emits callee's Boolean result downstream for each received value; an exception thrown by callee
 * propagates out of the source's collect.
 */
package com.fennotra.news.view.activityLab.swipe

import kotlinx.coroutines.flow.FlowCollector

class SwipeFlagThirdMapper<T>(
    private val collector: FlowCollector<Boolean>,
    private val callee: (T) -> Boolean,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
