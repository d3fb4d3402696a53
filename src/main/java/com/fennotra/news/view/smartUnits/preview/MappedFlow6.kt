/*
 * Maps upstream values to Ints through transform, and each collect call starts a new upstream
 * collection.
 */
package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow that transforms upstream emissions with [transform].
 */
class MappedFlow6<T>(
    private val upstream: Flow<T>,
    private val transform: (T) -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Ends when upstream completes, and a failure in transform aborts it.
        upstream.collect(MappedFlow6Collector(collector, transform))
    }
}
