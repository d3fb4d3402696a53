/*
 * Maps an untyped flow to Boolean lazily: nothing runs until collect, which collects upstream
 * again through a BooleanPropertyCollectorB wrapper.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPropertyFlowB(private val flow: Flow<Any?>, private val transform: (Any?) -> Boolean) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(BooleanPropertyCollectorB(collector, transform))
    }
}
