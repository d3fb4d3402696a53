package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each value through [transform] and emits the result to [downstream].
 */
class MappedFlow5Collector<T>(
    private val downstream: FlowCollector<String>,
    private val transform: (T) -> String
) : FlowCollector<T> {
    /**
     * Every value is emitted; equal consecutive results are not collapsed.
     */
    override suspend fun emit(value: T) {
        downstream.emit(transform(value))
    }
}
