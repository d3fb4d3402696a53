/*
 * Float flow that does nothing until collected, then runs every source value through callee via
 * PropertyFlow1Collector, keeping the source's order and count.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class PropertyFlow1(
    private val source: Flow<Any?>,
    private val callee: Function1<Any?, Float>
) : Flow<Float> {
    @InternalCoroutinesApi
    public override suspend fun collect(downstream: FlowCollector<Float>): Unit {
        source.collect(PropertyFlow1Collector<Any?>(downstream, callee))
    }
}
