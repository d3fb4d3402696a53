/*
 * Wraps a downstream FlowCollector so every value is first mapped with transform, then emitted
 * downstream, in order of arrival.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty7Collector<T, R>(

    private val collector: FlowCollector<R>,
    private val transform: (T) -> R,

    ) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
