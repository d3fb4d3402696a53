/*
 * Lets a String collector receive values of T: each value is mapped by transform, and that String
 * is emitted downstream.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class ObservedPropertyCollector2<T>(
    private val collector: FlowCollector<String>,
    private val transform: (T) -> String,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
