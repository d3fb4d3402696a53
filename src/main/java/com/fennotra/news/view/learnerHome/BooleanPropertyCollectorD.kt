/*
 * Relays values one at a time: transform is applied first, and its result goes to the wrapped
 * collector.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.FlowCollector

class BooleanPropertyCollectorD<T : Any?>(
    private val collector: FlowCollector<T>,
    private val transform: (Any?) -> T,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(transform(value))
    }
}
