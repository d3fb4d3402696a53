package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class
 * @property collector Flow collector
 * @property callee Lambda to map the results of the flow
 */
class BookingSummaryFragmentObserveProperty6Collector<T>(
    private val collector: FlowCollector<Boolean>,
    private val callee: (value: T) -> Boolean
) :
    FlowCollector<T> {

    /**
     * This method gets triggered when a new value is ready to be emitted through the flow
     * @param value Value to be mapped and emitted
     */
    override suspend fun emit(value: T) {
        // Repeated equal results are all emitted; callee runs in the collecting coroutine, and its
        // exceptions reach the upstream emit.
        collector.emit(callee(value))
    }
}
