package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class
 * @property collector Flow collector
 * @property callee Lambda to map the results of the flow
 */
class BookingSummaryFragmentObserveProperty4Collector<T>(
    private val collector: FlowCollector<String>,
    private val callee: (value: T) -> String
) :
    FlowCollector<T> {

    /**
     * This method gets triggered when a new value is ready to be emitted through the flow
     * @param value Value to be mapped and emitted
     */
    override suspend fun emit(value: T) {
        // Every upstream value yields exactly one String downstream, even when callee returns the
        // same text as the previous value.
        collector.emit(callee(value))
    }
}
