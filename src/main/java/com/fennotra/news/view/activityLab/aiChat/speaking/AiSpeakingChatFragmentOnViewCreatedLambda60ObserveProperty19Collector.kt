package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream value with [transform] and passes the result on to [downstream].
 */
class AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty19Collector<T>(

    private val downstream: FlowCollector<T>,

    private val transform: Any?.() -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val collector = downstream
        // The mapping runs in the emitting coroutine, so upstream suspends until downstream has
        // consumed each result.
        collector.emit(transform(value))
    }
}
