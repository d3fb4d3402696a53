/*
 * Cold Float flow: each collect re-collects the source through the float collector, so equal
 * consecutive values are emitted again.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObservePropertyFloatFlow<T : Any?>(private val source: Flow<T>, private val callee: T.() -> Float) : Flow<Float> {

    override suspend fun collect(collector: FlowCollector<Float>) {
        source.collect(ObservePropertyFloatCollector(collector, callee))
    }

}
