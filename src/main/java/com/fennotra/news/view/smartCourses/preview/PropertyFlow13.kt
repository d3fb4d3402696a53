package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that maps each value emitted by [upstream] through [callee]
 * before emitting it to the downstream collector.
 *
 * @param T The type of values emitted by the [upstream] flow.
 * @property upstream The source flow providing values of type [T].
 * @property callee Maps each [T] to the [Boolean] emitted downstream.
 */
class PropertyFlow13<T> constructor(
    private val upstream: Flow<T>,
    private val callee: (T) -> Boolean,
) : Flow<Boolean> {
    /**
     * Each collect subscribes to upstream anew with its own collector. Values map one-for-one,
     * with no filtering or deduplication of repeated Booleans.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(PropertyFlowCollector13(collector, callee))
}
