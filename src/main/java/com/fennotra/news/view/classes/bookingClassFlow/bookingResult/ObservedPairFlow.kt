package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import kotlin.Pair
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits the property selected by callee for every value of the source flow.
class ObservedPairFlow<T> (private val source: Flow<T>, private val callee: (T) -> Pair<Int, String>):
    Flow<Pair<Int, String>> {
    /**
     * Cold mapping: every collect starts a new collection of source, and callee runs once per
     * value.
     */
    override suspend fun collect(collector: FlowCollector<Pair<Int, String>>) {
        source.collect(ObservedPairCollector(collector, callee))
    }
}
