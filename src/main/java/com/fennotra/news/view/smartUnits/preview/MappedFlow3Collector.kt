package com.fennotra.news.view.smartUnits.preview

import com.fennotra.news.domain.catalog.smartUnits.preview.PreviewItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * Passes each value through [transform] and emits the result to [downstream].
 */
class MappedFlow3Collector<T>(
    private val downstream: FlowCollector<List<PreviewItem>>,
    private val transform: (T) -> List<PreviewItem>
) : FlowCollector<T> {
    /**
     * Transform runs once per value, in order; its exceptions propagate to upstream and end
     * collection.
     */
    override suspend fun emit(value: T) {
        downstream.emit(transform(value))
    }
}
