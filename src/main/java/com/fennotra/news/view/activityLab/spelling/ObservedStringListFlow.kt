/*
 * Converts each value of an untyped upstream flow into a list of strings through the transform,
 * emitting one list per upstream value in the same order.
 */
package com.fennotra.news.view.activityLab.spelling

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedStringListFlow(
    private val flow: Flow<Any?>,
    private val transform: (Any?) -> List<String>
) : Flow<List<String>> {
    override suspend fun collect(collector: FlowCollector<List<String>>) {

        this.flow.collect(Collector(collector, this.transform))
    }

    class Collector(private val collector: FlowCollector<List<String>>, private val transform: (Any?) -> List<String>) :
        FlowCollector<Any?> {
        /**
         * An exception from the transform ends this collection.
         */
        override suspend fun emit(value: Any?) {
            this.collector.emit(transform(value))
        }
    }
}
