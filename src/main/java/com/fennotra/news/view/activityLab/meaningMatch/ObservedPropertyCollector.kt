/*
 * Adapts an Int collector to values of T, emitting callee's result for each value.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.FlowCollector

class ObservedPropertyCollector<T>(
    private val collector: FlowCollector<Int>,
    private val callee: (T) -> Int
) : FlowCollector<T> {

    override suspend fun emit(value: T) = collector.emit(callee.invoke(value))
}
