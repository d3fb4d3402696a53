/*
 * Exposes an untyped flow as a flow of Strings, mapping each source value through callee only
 * while collect runs.
 */
package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreviewFragmentObserveFlow(
    private val source: Flow<*>,
    private val callee: (Any?) -> String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(PreviewFragmentObserveCollector(collector, callee))
    }
}
