/*
 * Exposes an untyped flow as a Flow of Pair<String, Int> values: each collect call collects the
 * wrapped flow through ObserveProperty6Collector, which maps every value with transform.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty6Flow(

    private val flow: Flow<*>,
    private val transform: (Any?) -> Pair<String, Int>,

    ) : Flow<Pair<String, Int>> {

    override suspend fun collect(collector: FlowCollector<Pair<String, Int>>) {
        flow.collect(ObserveProperty6Collector(collector, transform))
    }
}
