/*
 * Forwards every incoming value downstream after converting it with transform, keeping no state
 * between emissions.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.FlowCollector

class BooleanPropertyCollectorB<T : Any?>(
    private val collector: FlowCollector<T>,
    private val transform: (Any?) -> T,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(transform(value))
    }
}
