/*
 * Maps upstream values to strings through transform, and upstream runs only while a caller
 * collects this flow.
 */
package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow that transforms upstream emissions with [transform].
 */
class MappedFlow5<T>(
    private val upstream: Flow<T>,
    private val transform: (T) -> String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Transform runs once per upstream value, in emission order.
        upstream.collect(MappedFlow5Collector(collector, transform))
    }
}
