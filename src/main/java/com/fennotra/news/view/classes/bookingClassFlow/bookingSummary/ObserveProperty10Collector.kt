/*
 * Forwards each upstream value downstream as the String its callee computes, suspending until the
 * downstream emit returns.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty10Collector<T>(
    private val collector: FlowCollector<String>,
    private val callee: T.() -> String
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(value.callee())
    }
}
