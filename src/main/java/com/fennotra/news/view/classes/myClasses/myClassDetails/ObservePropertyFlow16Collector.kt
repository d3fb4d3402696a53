/*
 * Adapts a Boolean collector so it can take values of T, converting each one through callee.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow16Collector<T>(
    private val collector: FlowCollector<Boolean>,
    private val callee: (T) -> Boolean
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        // callee runs before emit, so if it throws, nothing is emitted and the exception
        // propagates to the source.
        collector.emit(callee(value))
    }
}
