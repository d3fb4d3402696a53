/*
 * Wraps a source flow of T as a cold flow of nullable breadcrumb lists by handing the source a
 * BreadcrumbsMappedCollector each time it is collected.
 */
package com.fennotra.news.view.lessonLab.preview

import com.fennotra.news.domain.Breadcrumb
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只映射数据，不改变数据发送行为
 */
class BreadcrumbsMappedFlow<T>(
    // property
    private val source: Flow<T>,
    // property
    private val callee: T.() -> List<Breadcrumb>?,
    // implement interface
) : Flow<List<Breadcrumb>?> {

    /**
     * Every call collects source again, so each collector gets its own run of source; a null from
     * callee is emitted, not skipped.
     */
    override suspend fun collect(collector: FlowCollector<List<Breadcrumb>?>) {
        // invoke
        source.collect(BreadcrumbsMappedCollector(collector, callee))
    }
}
