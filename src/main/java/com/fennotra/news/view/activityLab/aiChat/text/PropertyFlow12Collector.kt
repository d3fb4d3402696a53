/*
 * Passes each value through callee and emits the nullable result downstream, so a null from callee
 * is forwarded.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.FlowCollector

public class PropertyFlow12Collector<T>(
    private val downstream: FlowCollector<Any?>,
    private val callee: Function1<T, Any?>
) : FlowCollector<T> {
    public override suspend fun emit(`value`: T): Unit {
        downstream.emit(callee(value))
    }
}
