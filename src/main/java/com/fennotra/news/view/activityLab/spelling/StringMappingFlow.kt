/*
 * Turns a source flow into a flow of String by wrapping the caller's collector in
 * StringMappingCollector.
 */
package com.fennotra.news.view.activityLab.spelling

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class StringMappingFlow<T>(
    private val source: Flow<T>,
    private val transform: (T) -> String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Nothing is cached, so each collection collects source again.
        source.collect(
            StringMappingCollector(
                downstream = collector,
                transform = transform,
            )
        )
    }
}
