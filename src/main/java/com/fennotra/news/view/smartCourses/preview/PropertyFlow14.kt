package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * A [Flow] that maps each value emitted by [upstream] through [callee]
 * before emitting it to the downstream collector.
 *
 * @param T The type of values emitted by the [upstream] flow.
 * @property upstream The source flow providing values of type [T].
 * @property callee Maps each [T] to the [List] of [String] emitted downstream.
 */
class PropertyFlow14<T> constructor(
    private val upstream: Flow<T>,
    private val callee: (T) -> List<String>,
) : Flow<List<String>> {
    /**
     * Nothing is shared between collections. Each call builds its own collector and runs upstream
     * once, returning when upstream completes.
     */
    override suspend fun collect(collector: FlowCollector<List<String>>) =
        upstream.collect(PropertyFlowCollector14(collector, callee))
}
