/*
 * Cold Boolean flow: each collect call collects the source again and wraps the downstream
 * collector, so callee maps every element.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedBooleanFlow<T>(
    private val source: Flow<T>,
    private val callee: (T) -> Boolean
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(MappedBooleanCollector(collector, callee))
    }
}
