/*
 * Presents a source flow of T as a Flow<String>, applying callee to each element through a
 * LabelMappedCollector created on each collection.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只映射数据，不改变数据发送行为
 */
class LabelMappedFlow<T>(
    // property
    private val source: Flow<T>,
    // property
    private val callee: T.() -> String,
    // implement interface
) : Flow<String> {

    /**
     * Repeated labels from consecutive values are all emitted, because nothing here filters for
     * distinct values.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        // invoke
        source.collect(LabelMappedCollector(collector, callee))
    }
}
