/*
 * Maps each value from an upstream flow through callee and forwards the resulting Boolean to
 * downstream.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPropertyCollector<T>(
        private val downstream: FlowCollector<Boolean>,
        private val callee: (T) -> Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) =
        downstream.emit(callee(value))
}
