/*
 * Exposes an untyped flow as a Flow of strings: each collect call collects the wrapped flow
 * through ObserveProperty8Collector, which applies transform to every value.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty8Flow(

    private val flow: Flow<*>,
    private val transform: (Any?) -> String,

    ) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ObserveProperty8Collector(collector, transform))
    }
}
