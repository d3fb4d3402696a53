/*
 * Maps each emitted value with transform and emits the result downstream, suspending until the
 * downstream collector has taken it.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty8Collector<T, R>(

    private val collector: FlowCollector<R>,
    private val transform: (T) -> R,

    ) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(transform(value))
    }
}
