/*
 * Transforms each upstream value of type T with callee and emits the R result downstream,
 * preserving order.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

internal class ValuePropertyCollector<T, R>(
        private val downstream: FlowCollector<R>,
        private val callee: (T) -> R
) : FlowCollector<T> {
    override suspend fun emit(value: T) =
        downstream.emit(callee(value))
}
