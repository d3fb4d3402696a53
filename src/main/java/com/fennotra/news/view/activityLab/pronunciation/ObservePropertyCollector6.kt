/*
 * Wraps a String collector so every value is turned into text by callee before being emitted
 * downstream.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyCollector6<T>(private val collector: FlowCollector<String>, private val callee: (T)-> String):
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
