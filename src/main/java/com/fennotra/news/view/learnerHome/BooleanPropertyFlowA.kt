/*
 * Exposes a Boolean view of an untyped flow: each collect call wraps the caller's collector in
 * BooleanPropertyCollectorA and collects upstream again.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPropertyFlowA(private val flow: Flow<Any?>, private val transform: (Any?) -> Boolean) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPropertyCollectorA(collector, transform))
    }
}
