package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream value with [transform] and passes the result on to [downstream].
 */
class AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty18Collector<T>(

    private val downstream: FlowCollector<T>,

    private val transform: Any?.() -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val collector = downstream
        // Every upstream value is forwarded, repeats included; an exception from transform ends
        // the upstream collection.
        collector.emit(transform(value))
    }
}
