/*
 * Lazily maps each upstream value to an Int with transform, running upstream again for every
 * collect call.
 */
package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow that transforms upstream emissions with [transform].
 */
class MappedFlow8<T>(
    private val upstream: Flow<T>,
    private val transform: (T) -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Returns only after upstream finishes or an error propagates.
        upstream.collect(MappedFlow8Collector(collector, transform))
    }
}
