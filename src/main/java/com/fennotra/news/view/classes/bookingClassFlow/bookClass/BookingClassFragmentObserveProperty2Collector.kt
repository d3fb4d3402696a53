/*
 * Emits callee's result for each upstream value straight to the wrapped collector, suspending
 * until downstream accepts it.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentObserveProperty2Collector<T>(
    private val collector: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        collector.emit(callee(value))
    }
}
