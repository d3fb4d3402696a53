package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCredits
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow class
 * @property flow Kotlin Flow object
 * @property callee Lambda to map the results of the [flow]
 * @see Flow
 */
class BookingSummaryFragmentObserveProperty5Flow<T>(
    private val flow: Flow<T>,
    private val callee: (value: T) -> List<DurationWithCredits>
) : Flow<List<DurationWithCredits>> {

    /**
     * Collects the upstream [flow], passing each value mapped by [callee] to the given collector
     * @param collector Flow collector object
     */
    override suspend fun collect(collector: FlowCollector<List<DurationWithCredits>>) {
        // Each collection runs upstream anew through a fresh collector; values arrive downstream
        // in upstream order, one list per value, with no buffering or merging.
        flow.collect(BookingSummaryFragmentObserveProperty5Collector(collector, callee))
    }

}
