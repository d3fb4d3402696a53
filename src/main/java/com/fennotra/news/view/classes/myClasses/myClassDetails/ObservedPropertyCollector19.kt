/*
 * Adapts a collector of String and Int pairs to accept values of T: each value becomes a pair
 * through transform before being emitted downstream.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class ObservedPropertyCollector19<T>(
    private val collector: FlowCollector<Pair<String, Int>>,
    private val transform: (T) -> Pair<String, Int>,
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
