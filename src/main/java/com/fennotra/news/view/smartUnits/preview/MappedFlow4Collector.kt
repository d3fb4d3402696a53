package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each value through [transform] and emits the result to [downstream].
 */
class MappedFlow4Collector<T>(
    private val downstream: FlowCollector<String>,
    private val transform: (T) -> String
) : FlowCollector<T> {
    /**
     * Emit suspends until downstream handles the result, so upstream cannot run ahead.
     */
    override suspend fun emit(value: T) {
        downstream.emit(transform(value))
    }
}
