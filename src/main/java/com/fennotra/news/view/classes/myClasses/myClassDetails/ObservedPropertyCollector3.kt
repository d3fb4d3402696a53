/*
 * Adapts a String collector to accept values of T, passing each through transform and emitting
 * only the resulting text downstream.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class ObservedPropertyCollector3<T>(
    private val collector: FlowCollector<String>,
    private val transform: (T) -> String,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
