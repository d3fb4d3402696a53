package com.fennotra.news.view.smartCourses.preview

import com.fennotra.news.domain.catalog.smartCourses.preview.PreviewItem
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that applies [callee] to each value of type [T]
 * and forwards the result to [downstream].
 *
 * @param T The type of values collected from the upstream flow.
 * @param downstream The [FlowCollector] receiving the mapped [List] of [PreviewItem].
 * @param callee Maps each [T] to a [List] of [PreviewItem].
 */
class PropertyFlowCollector2<T> constructor(
    private val downstream: FlowCollector<List<PreviewItem>>,
    private val callee: (T) -> List<PreviewItem>,
) : FlowCollector<T> {
    /**
     * The list from callee is emitted exactly as returned, once per upstream value. Emission
     * suspends, so upstream waits until downstream has handled it.
     */
    override suspend fun emit(value: T) = downstream.emit(callee.invoke(value))
}
