/*
 * Maps each upstream value through callee and emits the result to downstream, so callee runs once
 * per emission, in order.
 */
package com.fennotra.news.view.lessonLab.preview

import com.fennotra.news.domain.catalog.lessonLab.achievementTest.RetakeButtonData

import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyRetakeButtonCollector<T>(
    private val downstream: FlowCollector<RetakeButtonData>,
    private val callee: (T) -> RetakeButtonData
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        downstream.emit(callee(value))
    }
}
