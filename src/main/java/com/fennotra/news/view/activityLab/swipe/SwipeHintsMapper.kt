/*
 * Runs each incoming value through callee and emits the resulting SwipeHint list, suspending until
 * the downstream collector has handled it.
 */
package com.fennotra.news.view.activityLab.swipe

import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHint
import kotlinx.coroutines.flow.FlowCollector

class SwipeHintsMapper<T>(
    private val collector: FlowCollector<List<SwipeHint>>,
    private val callee: (T) -> List<SwipeHint>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
