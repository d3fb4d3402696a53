package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that applies [callee] to each value of type [T]
 * and forwards the result to [downstream].
 *
 * @param T The type of values collected from the upstream flow.
 * @param downstream The [FlowCollector] receiving the mapped [Boolean].
 * @param callee Maps each [T] to a [Boolean].
 */
class PropertyFlowCollector13<T> constructor(
    private val downstream: FlowCollector<Boolean>,
    private val callee: (T) -> Boolean,
) : FlowCollector<T> {
    /**
     * Emission suspends until downstream returns, so upstream cannot produce its next value before
     * the mapped one is handled.
     */
    override suspend fun emit(value: T) = downstream.emit(callee.invoke(value))
}
