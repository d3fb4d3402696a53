/*
 * Maps each incoming value through callee and forwards the resulting Int downstream, one emission
 * per value, suspending with the downstream.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

internal class PropertyMapCollector1<T>(
    private val collector: FlowCollector<Int>,
    private val callee: (T) -> Int,
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
