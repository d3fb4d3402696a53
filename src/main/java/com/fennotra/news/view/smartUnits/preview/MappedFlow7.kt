/*
 * Maps upstream to Ints lazily, passing values through transform one at a time in upstream order.
 */
package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow that transforms upstream emissions with [transform].
 */
class MappedFlow7<T>(
    private val upstream: Flow<T>,
    private val transform: (T) -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Cancelling the collecting coroutine also stops upstream collection.
        upstream.collect(MappedFlow7Collector(collector, transform))
    }
}
