/*
 * Views a source flow of T as a Flow<String?> and maps every element to a title through a new
 * TitleMappedCollector on each collection.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只映射数据，不改变数据发送行为
 */
class TitleMappedFlow<T>(
    // property
    private val source: Flow<T>,
    // property
    private val callee: T.() -> String?,
    // implement interface
) : Flow<String?> {

    /**
     * Because collection is delegated directly, two collectors start two independent collections
     * of source.
     */
    override suspend fun collect(collector: FlowCollector<String?>) {
        // invoke
        source.collect(TitleMappedCollector(collector, callee))
    }
}
