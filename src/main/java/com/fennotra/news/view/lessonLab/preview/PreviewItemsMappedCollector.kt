/*
 * Maps each value of T to a non-null list of PreviewItem with callee and emits that list to the
 * wrapped collector, one list per value.
 */
package com.fennotra.news.view.lessonLab.preview

import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem
import kotlinx.coroutines.flow.FlowCollector

class PreviewItemsMappedCollector<T>(
    // property
    private val collector: FlowCollector<List<PreviewItem>>,
    // property
    private val callee: T.() -> List<PreviewItem>,
    // implement interface
) : FlowCollector<T> {

    /**
     * An empty list from callee is still emitted, so downstream receives it as a new value.
     */
    override suspend fun emit(value: T) {
        // invoke
        collector.emit(with(value, callee))
    }
}
