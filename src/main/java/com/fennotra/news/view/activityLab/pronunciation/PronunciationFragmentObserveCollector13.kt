/*
 * Passes each value through callee, then emits the result to the wrapped collector in arrival
 * order.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

class PronunciationFragmentObserveCollector13<F, T>(
    val collector: FlowCollector<T>,
    val callee: (F) -> T
) : FlowCollector<F> {

    override suspend fun emit(value: F) {
        collector.emit(callee(value))
    }
}
