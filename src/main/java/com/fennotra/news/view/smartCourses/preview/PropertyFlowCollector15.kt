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
class PropertyFlowCollector15<T> constructor(
    private val downstream: FlowCollector<Boolean>,
    private val callee: (T) -> Boolean,
) : FlowCollector<T> {
    /**
     * callee runs in the collecting coroutine just before emission. A thrown exception skips the
     * emit and cancels the rest of the collection.
     */
    override suspend fun emit(value: T) = downstream.emit(callee.invoke(value))
}
