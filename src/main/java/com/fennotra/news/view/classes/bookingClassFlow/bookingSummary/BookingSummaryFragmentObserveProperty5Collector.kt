package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.view.classes.bookingClassFlow.bookingSummary.adapter.DurationWithCredits
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class
 * @property collector Flow collector
 * @property callee Lambda to map the results of the flow
 */
class BookingSummaryFragmentObserveProperty5Collector<T>(
    private val collector: FlowCollector<List<DurationWithCredits>>,
    private val callee: (value: T) -> List<DurationWithCredits>
) :
    FlowCollector<T> {

    /**
     * This method gets triggered when a new value is ready to be emitted through the flow
     * @param value Value to be mapped and emitted
     */
    override suspend fun emit(value: T) {
        // The list from callee goes downstream as returned; an empty list is still emitted, and an
        // exception from callee propagates to the upstream emitter.
        collector.emit(callee(value))
    }
}
