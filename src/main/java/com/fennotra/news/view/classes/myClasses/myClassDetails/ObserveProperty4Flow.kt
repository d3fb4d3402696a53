/*
 * Exposes an untyped flow as a Flow of strings: each collect call collects the wrapped flow once,
 * turning every value into a string with transform.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty4Flow(

    private val flow: Flow<*>,
    private val transform: (Any?) -> String,

    ) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(ObserveProperty4Collector(collector, transform))
    }
}
