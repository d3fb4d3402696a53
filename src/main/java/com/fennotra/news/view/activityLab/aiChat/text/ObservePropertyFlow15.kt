/*
 * Maps source into a Flow of Boolean by routing each collection through
 * ObservePropertyCollector15, so the caller receives callee's result for every source value.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObservePropertyFlow15(
    private val source: Flow<Any?>,
    private val callee: (Any?) -> Boolean,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ObservePropertyCollector15(collector, callee))
    }
}
