/*
 * Wraps a downstream collector and applies the mapping function to each value before forwarding
 * it, suspending until the downstream emit returns.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.FlowCollector

internal class ObservedMappingCollector<T, R>(
    private val collector: FlowCollector<R>,
    private val callee: (T) -> R
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
