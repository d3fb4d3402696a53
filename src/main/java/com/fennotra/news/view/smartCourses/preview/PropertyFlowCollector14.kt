package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that applies [callee] to each value of type [T]
 * and forwards the result to [downstream].
 *
 * @param T The type of values collected from the upstream flow.
 * @param downstream The [FlowCollector] receiving the mapped [List] of [String].
 * @param callee Maps each [T] to a [List] of [String].
 */
class PropertyFlowCollector14<T> constructor(
    private val downstream: FlowCollector<List<String>>,
    private val callee: (T) -> List<String>,
) : FlowCollector<T> {
    /**
     * The list returned by callee goes straight to downstream. An exception from callee or
     * downstream propagates out through upstream.collect.
     */
    override suspend fun emit(value: T) = downstream.emit(callee.invoke(value))
}
