/*
 * Forwards each received value to the downstream collector after applying transform, suspending
 * until the downstream emit returns.
 */
package com.fennotra.news.view.activityLab.swipe

import kotlinx.coroutines.flow.FlowCollector

class Observe12Collector<T, R>(
    private val downstream: FlowCollector<T>,
    private val transform: (R) -> T,
) : FlowCollector<R> {
    override suspend fun emit(value: R): Unit {
        downstream.emit(transform(value))
    }
}
