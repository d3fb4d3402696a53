/*
 * Cold Boolean flow: every collect restarts the source and passes it through the mapping
 * collector, so repeated values are emitted again.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveCombinedBooleanFlow<T : Any?>(private val source: Flow<T>, private val callee: T.() -> Boolean) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ObserveCombinedBooleanCollector(collector, callee))
    }

}
