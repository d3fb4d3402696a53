/*
 * Converts each received value with transform and emits the result downstream, suspending until
 * the downstream collector has handled it.
 */
package com.fennotra.news.view.activityLab.swipe

import kotlinx.coroutines.flow.FlowCollector

class Observe3Collector<T, R>(
    private val downstream: FlowCollector<T>,
    private val transform: (R) -> T,
) : FlowCollector<R> {
    override suspend fun emit(value: R): Unit {
        downstream.emit(transform(value))
    }
}
