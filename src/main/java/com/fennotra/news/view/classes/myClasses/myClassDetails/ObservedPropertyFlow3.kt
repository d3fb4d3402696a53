/*
 * Presents source as a String flow: every collect call collects source anew through an
 * ObservedPropertyCollector3, so transform runs per value, per collector.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedPropertyFlow3(
    private val source: Flow<Any?>,
    private val transform: (Any?) -> String,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ObservedPropertyCollector3(collector, transform))
    }
}
