/*
 * Applies transform to each upstream value and emits the resulting SwitchState downstream for
 * SwitchStateMappingFlow.
 */
package com.fennotra.news.view.activityLab.spelling

import kotlinx.coroutines.flow.FlowCollector

internal class SwitchStateMappingCollector<T>(
    private val downstream: FlowCollector<SwitchState>,
    private val transform: (T) -> SwitchState,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(transform(value))
    }
}
