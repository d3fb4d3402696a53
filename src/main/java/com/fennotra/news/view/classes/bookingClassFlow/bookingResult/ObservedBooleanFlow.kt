package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the property selected by callee for every value of the source flow.
class ObservedBooleanFlow<T> (private val source: Flow<T>, private val callee: (T) -> Boolean): Flow<Boolean> {
    /**
     * Each collect call collects source anew; no values are cached or shared between collectors.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ObservedBooleanCollector(collector, callee))
    }
}
