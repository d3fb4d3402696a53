/*
 * Maps each received value through callee and emits the resulting Boolean to the wrapped
 * collector, preserving order.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import kotlinx.coroutines.flow.FlowCollector

class ObservedBooleanCollector<T> (private val collector: FlowCollector<Boolean>, private val callee: (T) -> Boolean) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        return collector.emit(callee(value))
    }
}
