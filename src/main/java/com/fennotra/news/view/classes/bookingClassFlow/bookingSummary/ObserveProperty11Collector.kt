/*
 * Forwards each upstream value downstream as the Boolean its callee computes, suspending until the
 * downstream emit returns.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty11Collector<T>(
    private val collector: FlowCollector<Boolean>,
    private val callee: T.() -> Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value.callee())
    }
}
