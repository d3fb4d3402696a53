package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that applies [callee] to each value of type [T]
 * and forwards the result to [downstream].
 *
 * @param T The type of values collected from the upstream flow.
 * @param downstream The [FlowCollector] receiving the mapped [String].
 * @param callee Maps each [T] to a [String].
 */
class PropertyFlowCollector3<T> constructor(
    private val downstream: FlowCollector<String>,
    private val callee: (T) -> String,
) : FlowCollector<T> {
    /**
     * If callee or downstream throws, the exception escapes emit and stops upstream. No further
     * Strings are produced after that.
     */
    override suspend fun emit(value: T) = downstream.emit(callee.invoke(value))
}
