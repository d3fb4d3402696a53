package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that maps each value emitted by [upstream] through [callee]
 * before emitting it to the downstream collector.
 *
 * @param T The type of values emitted by the [upstream] flow.
 * @property upstream The source flow providing values of type [T].
 * @property callee Maps each [T] to the [String] emitted downstream.
 */
class PropertyFlow3<T> constructor(
    private val upstream: Flow<T>,
    private val callee: (T) -> String,
) : Flow<String> {
    /**
     * Each collect call runs upstream again through a new collector. Upstream values map
     * one-for-one to Strings, in upstream order, without skipping duplicates.
     */
    override suspend fun collect(collector: FlowCollector<String>) =
        upstream.collect(PropertyFlowCollector3(collector, callee))
}
