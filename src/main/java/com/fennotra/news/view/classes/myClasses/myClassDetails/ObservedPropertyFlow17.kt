/*
 * Presents source as a Boolean flow: every collect call collects source anew through an
 * ObservedPropertyCollector17, so transform runs per value, per collector.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedPropertyFlow17(
    private val source: Flow<Any?>,
    private val transform: (Any?) -> Boolean,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ObservedPropertyCollector17(collector, transform))
    }
}
