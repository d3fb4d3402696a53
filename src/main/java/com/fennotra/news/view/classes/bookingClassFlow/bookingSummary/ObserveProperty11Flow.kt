/*
 * Presents a flow as a Flow of Booleans computed by callee; each collect call collects the wrapped
 * flow anew through ObserveProperty11Collector.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty11Flow<T>(
    private val flow: Flow<T>,
    private val callee: T.() -> Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(ObserveProperty11Collector(collector, callee))
    }
}
