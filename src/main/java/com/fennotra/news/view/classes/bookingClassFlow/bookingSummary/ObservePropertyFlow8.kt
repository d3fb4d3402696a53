/*
 * A cold Flow that maps each upstream value through callee to an Int; every collect re-collects
 * the upstream.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow8<T>(private val flow: Flow<T>, private val callee: (T) -> Int) :
    Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) =
        flow.collect { value -> collector.emit(callee.invoke(value)) }
}
