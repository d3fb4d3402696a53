/*
 * Applies transform to each incoming value and emits the result downstream; an exception thrown by
 * transform propagates out of emit.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty6Collector<T, R>(

    private val collector: FlowCollector<R>,
    private val transform: (T) -> R,

    ) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
