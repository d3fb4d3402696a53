/*
 * Boolean flow that, on each collect, subscribes to source and maps each value through callee
 * using PropertyFlow10Collector, one output per input.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class PropertyFlow10(
    private val source: Flow<Any?>,
    private val callee: Function1<Any?, Boolean>
) : Flow<Boolean> {
    @InternalCoroutinesApi
    public override suspend fun collect(downstream: FlowCollector<Boolean>): Unit {
        source.collect(PropertyFlow10Collector<Any?>(downstream, callee))
    }
}
