/*
 * Converts each value with transform and re-emits it, suspending until the downstream collector
 * has accepted it.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.FlowCollector

class BooleanPropertyCollectorC<T : Any?>(
    private val collector: FlowCollector<T>,
    private val transform: (Any?) -> T,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(transform(value))
    }
}
