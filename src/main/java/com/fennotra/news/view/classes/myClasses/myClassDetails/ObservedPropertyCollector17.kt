/*
 * Adapts a Boolean collector to accept values of T, passing each through transform and emitting
 * only the result downstream.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class ObservedPropertyCollector17<T>(
    private val collector: FlowCollector<Boolean>,
    private val transform: (T) -> Boolean,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
