/*
 * Maps a flow lazily: nothing runs until collect, and each collect call collects upstream anew,
 * passing every value through transform into a list of preview items.
 */
package com.fennotra.news.view.smartUnits.preview

import com.fennotra.news.domain.catalog.smartUnits.preview.PreviewItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Cold flow that transforms upstream emissions with [transform].
 */
class MappedFlow3<T>(
    private val upstream: Flow<T>,
    private val transform: (T) -> List<PreviewItem>
) : Flow<List<PreviewItem>> {
    override suspend fun collect(collector: FlowCollector<List<PreviewItem>>) {
        upstream.collect(MappedFlow3Collector(collector, transform))
    }
}
