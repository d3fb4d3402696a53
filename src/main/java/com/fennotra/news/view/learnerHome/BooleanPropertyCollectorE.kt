/*
 * Wraps a typed collector so it can receive Any? values, so transform must handle null and
 * unexpected types.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.FlowCollector

class BooleanPropertyCollectorE<T : Any?>(
    private val collector: FlowCollector<T>,
    private val transform: (Any?) -> T,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(transform(value))
    }
}
