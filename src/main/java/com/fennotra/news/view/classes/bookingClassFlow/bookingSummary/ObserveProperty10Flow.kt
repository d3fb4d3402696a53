/*
 * Presents a flow as a Flow of Strings computed by callee; each collect call collects the wrapped
 * flow anew through ObserveProperty10Collector.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty10Flow<T>(
    private val flow: Flow<T>,
    private val callee: T.() -> String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ObserveProperty10Collector(collector, callee))
    }
}
