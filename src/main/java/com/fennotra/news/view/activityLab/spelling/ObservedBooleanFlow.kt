/*
 * Turns a flow of untyped values into a flow of Boolean by calling the transform on each upstream
 * value and emitting its result downstream in the same order.
 */
package com.fennotra.news.view.activityLab.spelling

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedBooleanFlow(private val flow: Flow<Any?>, private val transform: (Any?) -> Boolean) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        this.flow.collect(Collector(collector, transform))
    }

    class Collector(private val collector: FlowCollector<Boolean>,private val transform: (Any?) -> Boolean) :
        FlowCollector<Any?> {

        /**
         * Null upstream values reach the transform unchanged.
         */
        override suspend fun emit(value: Any?) {
            this.collector.emit(transform(value))
        }
    }
}
