package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream value with [transform] and passes the result on to [downstream].
 */
class AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty4Collector<T>(

    private val downstream: FlowCollector<T>,

    private val transform: Any?.() -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val collector = downstream
        // Downstream receives values in upstream order, one transformed result per value, with no
        // buffering in between.
        collector.emit(transform(value))
    }
}
