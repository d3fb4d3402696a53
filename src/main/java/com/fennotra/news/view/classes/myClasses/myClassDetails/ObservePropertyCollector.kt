package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value through callee before forwarding it downstream.
class ObservePropertyCollector<T>(
    private val collector: FlowCollector<Int>,
    private val callee: (T) -> Int
) : FlowCollector<T> {

    /**
     * Exceptions from callee propagate to the upstream emitter and end collection.
     */
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
