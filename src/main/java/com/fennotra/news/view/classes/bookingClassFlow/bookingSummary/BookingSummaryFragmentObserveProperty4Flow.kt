package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow class
 * @property flow Kotlin Flow object
 * @property callee Lambda to map the results of the [flow]
 * @see Flow
 */
class BookingSummaryFragmentObserveProperty4Flow<T>(
    private val flow: Flow<T>,
    private val callee: (value: T) -> String
) : Flow<String> {

    /**
     * Collects the upstream [flow], passing each value mapped by [callee] to the given collector
     * @param collector Flow collector object
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each call builds its own collector around the given one, so the upstream flow runs once
        // per collection of this flow.
        flow.collect(BookingSummaryFragmentObserveProperty4Collector(collector, callee))
    }

}
