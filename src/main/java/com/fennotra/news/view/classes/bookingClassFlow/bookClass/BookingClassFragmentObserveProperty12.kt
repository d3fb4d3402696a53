/*
 * Maps an untyped upstream flow to Booleans through callee.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentObserveProperty12(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> Boolean
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Every collect subscribes to upstream again, wrapping collector so that each value is
        // converted before it reaches it.
        upstream.collect(BookingClassFragmentObserveProperty12Collector(collector, callee))
    }
}
