/*
 * Maps every value of an untyped source flow to a Boolean with transform, emitting the results
 * downstream in arrival order.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedBooleanFlow(
    private val source: Flow<Any?>,
    private val transform: (Any?) -> Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect { value -> collector.emit(transform(value)) }
    }
}
