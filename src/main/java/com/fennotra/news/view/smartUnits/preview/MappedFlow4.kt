/*
 * Turns each upstream value into a string through transform, lazily, so every collect call
 * collects upstream again.
 */
package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow that transforms upstream emissions with [transform].
 */
class MappedFlow4<T>(
    private val upstream: Flow<T>,
    private val transform: (T) -> String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Errors thrown by transform or downstream propagate out of this call.
        upstream.collect(MappedFlow4Collector(collector, transform))
    }
}
