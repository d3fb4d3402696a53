package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow class
 * @property flow Kotlin Flow object
 * @property callee Lambda to map the results of the [flow]
 * @see Flow
 */
class BookingSummaryFragmentObserveProperty2Flow<T>(
    private val flow: Flow<T>,
    private val callee: (value: T) -> String
) : Flow<String> {

    /**
     * Collects the upstream [flow], passing each value mapped by [callee] to the given collector
     * @param collector Flow collector object
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each call wraps the downstream collector anew, so every collection re-runs upstream and
        // maps values one for one, in order.
        flow.collect(BookingSummaryFragmentObserveProperty2Collector(collector, callee))
    }

}
