/*
 * Applies callee to each upstream value and emits the resulting Float downstream, in the same
 * order.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

internal class FloatPropertyCollector<T>(
        private val downstream: FlowCollector<Float>,
        private val callee: (T) -> Float
) : FlowCollector<T> {
    override suspend fun emit(value: T) =
        downstream.emit(callee(value))
}
