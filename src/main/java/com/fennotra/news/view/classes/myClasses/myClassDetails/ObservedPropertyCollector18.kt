/*
 * Lets a Boolean collector receive values of T: each value is mapped by transform, and that
 * Boolean is emitted downstream.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class ObservedPropertyCollector18<T>(
    private val collector: FlowCollector<Boolean>,
    private val transform: (T) -> Boolean,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
