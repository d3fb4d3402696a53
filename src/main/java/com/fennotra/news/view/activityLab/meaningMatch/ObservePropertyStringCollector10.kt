/*
 * Maps each upstream value to a String with callee and emits it downstream;
 * ObservePropertyStringFlow10 creates one per collection.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyStringCollector10(
    private val downstreamCollector: FlowCollector<String>,
    private val callee: (Any) -> String,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        downstreamCollector.emit(callee(value))
    }
}
