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
class PropertyFlow15<T> constructor(
    private val upstream: Flow<T>,
    private val callee: (T) -> Boolean,
) : Flow<Boolean> {
    /**
     * Every upstream value yields exactly one Boolean downstream, in the same order. Collecting
     * twice re-runs upstream and callee for each value.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        upstream.collect(PropertyFlowCollector15(collector, callee))
}
