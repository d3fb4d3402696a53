/*
 * Applies callee to each value and emits the Boolean result downstream, suspending until
 * downstream has taken it.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.FlowCollector

public class PropertyFlow10Collector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val callee: Function1<T, Boolean>
) : FlowCollector<T> {
    public override suspend fun emit(`value`: T): Unit {
        downstream.emit(callee(value))
    }
}
