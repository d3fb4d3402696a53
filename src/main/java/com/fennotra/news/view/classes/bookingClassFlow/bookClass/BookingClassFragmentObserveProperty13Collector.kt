/*
 * Converts each value with callee and emits it downstream in the same coroutine.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentObserveProperty13Collector<T>(
    private val collector: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // If callee throws, nothing is emitted and the exception ends the upstream collect.
        collector.emit(callee(value))
    }
}
