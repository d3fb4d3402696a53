package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each value through [transform] and emits the result to [downstream].
 */
class MappedFlow6Collector<T>(
    private val downstream: FlowCollector<Int>,
    private val transform: (T) -> Int
) : FlowCollector<T> {
    /**
     * Transform runs in the collecting coroutine, before downstream sees the value.
     */
    override suspend fun emit(value: T) {
        downstream.emit(transform(value))
    }
}
