package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow class
 * @property flow Kotlin Flow object
 * @property callee Lambda to map the results of the [flow]
 * @see Flow
 */
class BookingSummaryFragmentObserveProperty7Flow<T>(
    private val flow: Flow<T>,
    private val callee: (value: T) -> Int
) : Flow<Int> {

    /**
     * Collects the upstream [flow], passing each value mapped by [callee] to the given collector
     * @param collector Flow collector object
     */
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Mapping happens lazily: upstream starts only when this flow is collected, and each
        // collection builds its own collector around the downstream one.
        flow.collect(BookingSummaryFragmentObserveProperty7Collector(collector, callee))
    }

}
