/*
 * Converts every value with callee and forwards it; emit suspends while downstream handles the
 * result, so upstream cannot run ahead.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentObserveProperty3Collector<T>(
    private val collector: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit(callee(value))
    }
}
