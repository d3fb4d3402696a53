/*
 * Maps each untyped upstream value through transform, then forwards the result downstream.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.FlowCollector

class BooleanPropertyCollectorA<T : Any?>(
    private val collector: FlowCollector<T>,
    private val transform: (Any?) -> T,
) : FlowCollector<Any?> {
    /**
     * If transform throws, the exception also ends the upstream collection.
     */
    override suspend fun emit(value: Any?) {
        collector.emit(transform(value))
    }
}
