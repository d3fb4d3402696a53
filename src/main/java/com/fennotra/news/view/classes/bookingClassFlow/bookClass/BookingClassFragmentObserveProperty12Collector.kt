/*
 * Applies callee to each incoming value and emits the result at once, so downstream sees one value
 * per upstream value, in the same order.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentObserveProperty12Collector<T>(
    private val collector: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit(callee(value))
    }
}
