/*
 * Forwards callee's result for each value to the wrapped collector; an exception from callee
 * escapes emit and ends the upstream collection.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentObserveProperty4Collector<T>(
    private val collector: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit(callee(value))
    }
}
