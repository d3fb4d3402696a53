/*
 * Applies callee to each value and emits the result at once; null inputs reach callee unchanged,
 * as the collector accepts Any?.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentObserveProperty5Collector<T>(
    private val collector: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit(callee(value))
    }
}
