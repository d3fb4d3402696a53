/*
 * Presents an untyped flow as a flow of String, passing each upstream value to the transform and
 * forwarding its result downstream.
 */
package com.fennotra.news.view.activityLab.spelling

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedStringFlow(private val flow: Flow<Any?>, private val transform: (Any?) -> String) :
    Flow<String> {
    /**
     * Each call to collect starts its own collection of the upstream flow, with the transform
     * applied per item.
     */
    override suspend fun collect(collector: FlowCollector<String>) {

        this.flow.collect(Collector(collector, this.transform))
    }

    class Collector(private val collector: FlowCollector<String>, private val transform: (Any?) -> String) :
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            this.collector.emit(transform(value))
        }
    }
}
