package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

/** Passes each upstream value through [callee] and emits the result downstream. */
class SpeakingIntCollector13<T>(
    private val collector: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Null values reach callee unchanged, so callee must accept null inputs.
        collector.emit(callee(value))
    }
}
