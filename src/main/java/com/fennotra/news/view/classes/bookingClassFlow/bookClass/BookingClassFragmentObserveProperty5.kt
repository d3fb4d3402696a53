/*
 * Maps an untyped upstream flow to Booleans through callee; values pass through
 * BookingClassFragmentObserveProperty5Collector one at a time as upstream emits them.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentObserveProperty5(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> Boolean
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BookingClassFragmentObserveProperty5Collector(collector, callee))
    }
}
