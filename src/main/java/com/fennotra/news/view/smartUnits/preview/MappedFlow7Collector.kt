package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each value through [transform] and emits the result to [downstream].
 */
class MappedFlow7Collector<T>(
    private val downstream: FlowCollector<Int>,
    private val transform: (T) -> Int
) : FlowCollector<T> {
    /**
     * Downstream receives results in upstream order, one at a time.
     */
    override suspend fun emit(value: T) {
        downstream.emit(transform(value))
    }
}
