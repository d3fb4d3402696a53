package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the property selected by callee for every value of the source flow.
class ObservedStringFlow<T> (private val source: Flow<T>, private val callee: (T) -> String): Flow<String> {
    /**
     * Each collect call collects source anew; no values are cached or shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ObservedStringCollector(collector, callee))
    }
}
