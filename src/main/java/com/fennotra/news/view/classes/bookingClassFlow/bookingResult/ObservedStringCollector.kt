/*
 * Maps each received value through callee and emits the resulting String to the wrapped collector,
 * preserving order.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import kotlinx.coroutines.flow.FlowCollector

class ObservedStringCollector<T> (private val collector: FlowCollector<String>, private val callee: (T) -> String) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        return collector.emit(callee(value))
    }
}
