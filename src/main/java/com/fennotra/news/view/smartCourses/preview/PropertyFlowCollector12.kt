package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.FlowCollector

/**
 * A [FlowCollector] that applies [callee] to each value of type [T]
 * and forwards the result to [downstream].
 *
 * @param T The type of values collected from the upstream flow.
 * @param downstream The [FlowCollector] receiving the mapped [Int].
 * @param callee Maps each [T] to an [Int].
 */
class PropertyFlowCollector12<T> constructor(
    private val downstream: FlowCollector<Int>,
    private val callee: (T) -> Int,
) : FlowCollector<T> {
    /**
     * callee runs once per value, duplicates included. If it throws, nothing is emitted and the
     * exception ends the upstream collection.
     */
    override suspend fun emit(value: T) = downstream.emit(callee.invoke(value))
}
