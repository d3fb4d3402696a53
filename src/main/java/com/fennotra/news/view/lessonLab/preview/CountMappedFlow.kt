/*
 * Exposes a Flow<Int> over a source flow of T; collecting it passes the caller's collector through
 * a CountMappedCollector, one Int per source value.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * 只映射数据，不改变数据发送行为
 */
class CountMappedFlow<T>(
    // property
    private val source: Flow<T>,
    // property
    private val callee: T.() -> Int,
    // implement interface
) : Flow<Int> {

    /**
     * Nothing is buffered or cached, and if source completes or throws, this call ends the same
     * way.
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        // invoke
        source.collect(CountMappedCollector(collector, callee))
    }
}
