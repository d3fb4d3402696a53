package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream value with [transform] and passes the result on to [downstream].
 */
class AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty3Collector<T>(

    private val downstream: FlowCollector<T>,

    private val transform: Any?.() -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val collector = downstream
        // A throw from transform propagates out of emit and cancels the upstream collection for
        // this collector.
        collector.emit(transform(value))
    }
}
