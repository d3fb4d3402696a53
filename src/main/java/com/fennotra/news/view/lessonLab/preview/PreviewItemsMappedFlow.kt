/*
 * Turns a Flow<T> into a Flow<List<PreviewItem>> without changing when items arrive or how many
 * arrive; collecting it collects source through a PreviewItemsMappedCollector.
 */
package com.fennotra.news.view.lessonLab.preview

import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只映射数据，不改变数据发送行为
 */
class PreviewItemsMappedFlow<T>(
    // property
    private val source: Flow<T>,
    // property
    private val callee: T.() -> List<PreviewItem>,
    // implement interface
) : Flow<List<PreviewItem>> {

    /**
     * Returns only after source.collect returns, so completion or an exception from source ends
     * this flow the same way.
     */
    override suspend fun collect(collector: FlowCollector<List<PreviewItem>>) {
        // invoke
        source.collect(PreviewItemsMappedCollector(collector, callee))
    }
}
