package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

/** Passes each upstream value through [callee] and emits the result downstream. */
class SpeakingFeedbackCollector17<T>(
    private val collector: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // Each value is mapped and emitted in order, with nothing dropped or merged.
        collector.emit(callee(value))
    }
}
