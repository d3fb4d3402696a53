package com.fennotra.news.view.activityLab.spelling

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value through callee before passing it downstream.
class ObservePropertyFlow8Collector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val callee: (T) -> Boolean
) : FlowCollector<T> {
    /**
     * callee runs in the emitting coroutine; an exception from it ends the whole collection.
     */
    override suspend fun emit(value: T) {
        downstream.emit(callee(value))
    }
}
