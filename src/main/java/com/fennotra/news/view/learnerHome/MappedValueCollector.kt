/*
 * Generic counterpart of the Boolean collector: each received value goes through callee, and the
 * result is emitted downstream.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.FlowCollector

internal class MappedValueCollector<T, R>(
    private val collector: FlowCollector<R>,
    private val callee: (T) -> R
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
