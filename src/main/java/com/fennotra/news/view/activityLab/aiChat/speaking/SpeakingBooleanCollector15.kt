package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

/** Passes each upstream value through [callee] and emits the result downstream. */
class SpeakingBooleanCollector15<T>(
    private val collector: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // callee sees every upstream value, including null, and its result is emitted directly.
        collector.emit(callee(value))
    }
}
