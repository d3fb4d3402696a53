package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class
 * @property collector Flow collector
 * @property callee Lambda to map the results of the flow
 */
class BookingSummaryFragmentObserveProperty2Collector<T>(
    private val collector: FlowCollector<String>,
    private val callee: (value: T) -> String
) :
    FlowCollector<T> {

    /**
     * This method gets triggered when a new value is ready to be emitted through the flow
     * @param value Value to be mapped and emitted
     */
    override suspend fun emit(value: T) {
        // callee runs in the collecting coroutine; if it throws, nothing goes downstream and the
        // exception reaches the upstream emit call.
        collector.emit(callee(value))
    }
}
