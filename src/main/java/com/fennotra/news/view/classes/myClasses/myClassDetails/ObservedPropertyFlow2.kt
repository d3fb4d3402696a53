/*
 * Turns source into a String flow: each collect call re-collects source through a fresh
 * ObservedPropertyCollector2, applying transform to every upstream value.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedPropertyFlow2(
    private val source: Flow<Any?>,
    private val transform: (Any?) -> String,
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ObservedPropertyCollector2(collector, transform))
    }
}
