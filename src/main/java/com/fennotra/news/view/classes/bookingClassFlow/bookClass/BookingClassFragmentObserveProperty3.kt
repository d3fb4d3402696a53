/*
 * Exposes upstream as a String flow: callee turns each value into text, with no filtering or
 * de-duplication.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BookingClassFragmentObserveProperty3(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(BookingClassFragmentObserveProperty3Collector(collector, callee))
    }
}
