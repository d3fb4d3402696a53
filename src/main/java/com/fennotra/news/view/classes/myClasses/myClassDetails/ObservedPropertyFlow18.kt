/*
 * Turns source into a Boolean flow: each collect call re-collects source through a fresh
 * ObservedPropertyCollector18, applying transform to every upstream value.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedPropertyFlow18(
    private val source: Flow<Any?>,
    private val transform: (Any?) -> Boolean,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ObservedPropertyCollector18(collector, transform))
    }
}
