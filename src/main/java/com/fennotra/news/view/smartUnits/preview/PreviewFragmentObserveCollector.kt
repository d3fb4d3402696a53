/*
 * Adapts a collector of Strings so it accepts any value, passing each emitted value through callee
 * before forwarding the result.
 */
package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.FlowCollector

class PreviewFragmentObserveCollector(
    private val collector: FlowCollector<String>,
    private val callee: (Any?) -> String
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(callee.invoke(value))
    }
}
