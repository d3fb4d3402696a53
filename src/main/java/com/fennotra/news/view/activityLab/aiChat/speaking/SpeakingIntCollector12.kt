package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

/** Passes each upstream value through [callee] and emits the result downstream. */
class SpeakingIntCollector12<T>(
    private val collector: FlowCollector<T>,
    private val callee: (Any?) -> T
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        // callee runs in the collecting coroutine, so an exception from it ends the upstream
        // collection.
        collector.emit(callee(value))
    }
}
