package com.fennotra.news.view.smartCourses.preview

import com.fennotra.news.domain.catalog.smartCourses.preview.PreviewItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that maps each value emitted by [upstream] through [callee]
 * before emitting it to the downstream collector.
 *
 * @param T The type of values emitted by the [upstream] flow.
 * @property upstream The source flow providing values of type [T].
 * @property callee Maps each [T] to the [List] of [PreviewItem] emitted downstream.
 */
class PropertyFlow2<T> constructor(
    private val upstream: Flow<T>,
    private val callee: (T) -> List<PreviewItem>,
) : Flow<List<PreviewItem>> {
    /**
     * A fresh collector is created per collect call, so upstream restarts each time. An empty
     * upstream emits no list at all, not even an empty one.
     */
    override suspend fun collect(collector: FlowCollector<List<PreviewItem>>) =
        upstream.collect(PropertyFlowCollector2(collector, callee))
}
