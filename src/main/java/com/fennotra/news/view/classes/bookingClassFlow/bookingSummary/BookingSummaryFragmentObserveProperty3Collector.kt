package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.FlowCollector

/**
 * Collector class
 * @property collector Flow collector
 * @property callee Lambda to map the results of the flow
 */
class BookingSummaryFragmentObserveProperty3Collector<T>(
    private val collector: FlowCollector<Int>,
    private val callee: (value: T) -> Int
) :
    FlowCollector<T> {

    /**
     * This method gets triggered when a new value is ready to be emitted through the flow
     * @param value Value to be mapped and emitted
     */
    override suspend fun emit(value: T) {
        // Downstream emit suspends until the mapped Int is handled, so a slow consumer holds back
        // the upstream producer.
        collector.emit(callee(value))
    }
}
