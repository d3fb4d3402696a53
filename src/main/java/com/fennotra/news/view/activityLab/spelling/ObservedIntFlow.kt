/*
 * Presents an untyped flow as a flow of Int, converting each upstream value with the transform
 * when that value is emitted.
 */
package com.fennotra.news.view.activityLab.spelling

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedIntFlow(private val flow: Flow<Any?>, private val transform: (Any?) -> Int) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {

        this.flow.collect(Collector(collector, this.transform))

    }

    class Collector(private val collector: FlowCollector<Int>, private val transform: (Any?) -> Int) :
        FlowCollector<Any?> {

        override suspend fun emit(value: Any?) {
            // Emission suspends until the downstream collector has handled the value.
            this.collector.emit(transform(value))
        }
    }
}
