/*
 * Produces Booleans from an untyped flow, and every collector gets its own
 * BooleanPropertyCollectorC and its own upstream collection.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPropertyFlowC(private val flow: Flow<Any?>, private val transform: (Any?) -> Boolean) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPropertyCollectorC(collector, transform))
    }
}
