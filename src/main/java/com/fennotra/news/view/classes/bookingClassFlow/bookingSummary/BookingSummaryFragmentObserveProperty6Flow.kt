package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow class
 * @property flow Kotlin Flow object
 * @property callee Lambda to map the results of the [flow]
 * @see Flow
 */
class BookingSummaryFragmentObserveProperty6Flow<T>(
    private val flow: Flow<T>,
    private val callee: (value: T) -> Boolean
) : Flow<Boolean> {

    /**
     * Collects the upstream [flow], passing each value mapped by [callee] to the given collector
     * @param collector Flow collector object
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A fresh collector per call means the upstream flow is collected once for each collection
        // of this flow, mapping values in order.
        flow.collect(BookingSummaryFragmentObserveProperty6Collector(collector, callee))
    }

}
