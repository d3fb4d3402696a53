/*
 * Turns an untyped flow into a Boolean flow; collect delegates straight to the upstream collect,
 * so it returns only when upstream completes.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPropertyFlowD(private val flow: Flow<Any?>, private val transform: (Any?) -> Boolean) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPropertyCollectorD(collector, transform))
    }
}
