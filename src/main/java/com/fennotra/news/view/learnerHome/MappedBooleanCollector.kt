/*
 * Passes each received value through callee and emits the Boolean result to the wrapped collector,
 * one output per input.
 */
package com.fennotra.news.view.learnerHome

import kotlinx.coroutines.flow.FlowCollector

internal class MappedBooleanCollector<T>(
    private val collector: FlowCollector<Boolean>,
    private val callee: (T) -> Boolean
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
