package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

/** Passes each upstream value through [callee] and emits the result downstream. */
class SpeakingBooleanCollector16<T>(
    private val collector: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // An exception from callee or downstream emit propagates to the upstream emitter.
        collector.emit(callee(value))
    }
}
