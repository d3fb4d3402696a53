/*
 * Maps each value of an untyped upstream flow to a Float through the transform and re-emits it,
 * one output per input.
 */
package com.fennotra.news.view.activityLab.spelling

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedFloatFlow(private val flow: Flow<Any?>, private val transform: (Any?) -> Float) :
    Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) {
        // Every collect call wraps the given collector in a new Collector.
        flow.collect(Collector(collector, transform))
    }

    class Collector(private val collector: FlowCollector<Float>, private val transform: (Any?) -> Float) :
        FlowCollector<Any?> {
        override suspend fun emit(value: Any?) {
            this.collector.emit(transform(value))
        }
    }
}
