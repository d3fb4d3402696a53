/*
 * Maps each received value through callee to an Int and String pair, then emits that pair to the
 * wrapped collector.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingResult

import kotlinx.coroutines.flow.FlowCollector

class ObservedPairCollector<T> (private val collector: FlowCollector<Pair<Int, String>>, private val callee: (T) -> Pair<Int, String>) : FlowCollector<T> {

    override suspend fun emit(value: T) {

        return collector.emit(callee(value))
    }
}
