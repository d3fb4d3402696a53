/*
 * Maps an untyped upstream flow to Booleans; each collect call wraps the collector in
 * BookingClassFragmentObserveProperty13Collector and collects upstream afresh.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentObserveProperty13(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> Boolean
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BookingClassFragmentObserveProperty13Collector(collector, callee))
    }
}
