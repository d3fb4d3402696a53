/*
 * Forwards each upstream value downstream as the String that transform returns; StringMappingFlow
 * wraps its collectors in it.
 */
package com.fennotra.news.view.activityLab.spelling

import kotlinx.coroutines.flow.FlowCollector

internal class StringMappingCollector<T>(
    private val downstream: FlowCollector<String>,
    private val transform: (T) -> String,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(transform(value))
    }
}
