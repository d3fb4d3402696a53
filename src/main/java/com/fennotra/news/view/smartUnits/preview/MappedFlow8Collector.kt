package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each value through [transform] and emits the result to [downstream].
 */
class MappedFlow8Collector<T>(
    private val downstream: FlowCollector<Int>,
    private val transform: (T) -> Int
) : FlowCollector<T> {
    /**
     * If downstream throws, the exception passes back through upstream's emit call.
     */
    override suspend fun emit(value: T) {
        downstream.emit(transform(value))
    }
}
