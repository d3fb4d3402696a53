/*
 * Wraps a downstream collector so that each emitted value passes through transform before it
 * reaches that collector.
 */
package com.fennotra.news.view.activityLab.spelling

import kotlinx.coroutines.flow.FlowCollector

private class MappingCollector<T, R>(
    private val downstream: FlowCollector<R>,
    private val transform: (T) -> R,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(transform(value))
    }
}
