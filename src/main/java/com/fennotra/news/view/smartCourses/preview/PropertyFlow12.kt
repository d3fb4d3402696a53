package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that maps each value emitted by [upstream] through [callee]
 * before emitting it to the downstream collector.
 *
 * @param T The type of values emitted by the [upstream] flow.
 * @property upstream The source flow providing values of type [T].
 * @property callee Maps each [T] to the [Int] emitted downstream.
 */
class PropertyFlow12<T> constructor(
    private val upstream: Flow<T>,
    private val callee: (T) -> Int,
) : Flow<Int> {
    /**
     * A new collector wraps each call, so every collection runs upstream again. An empty upstream
     * emits nothing and returns once it completes.
     */
    override suspend fun collect(collector: FlowCollector<Int>) =
        upstream.collect(PropertyFlowCollector12(collector, callee))
}
