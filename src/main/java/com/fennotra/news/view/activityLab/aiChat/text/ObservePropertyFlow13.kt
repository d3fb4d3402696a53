/*
 * Presents source as a Flow of Boolean by collecting it through ObservePropertyCollector13, which
 * applies callee to each value before the caller's collector sees it.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObservePropertyFlow13(
    private val source: Flow<Any?>,
    private val callee: (Any?) -> Boolean,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ObservePropertyCollector13(collector, callee))
    }
}
