/*
 * Maps an untyped upstream flow to Booleans through callee; repeated equal results are all
 * emitted, since nothing compares values.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentObserveProperty4(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> Boolean
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BookingClassFragmentObserveProperty4Collector(collector, callee))
    }
}
