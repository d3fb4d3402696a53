package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps each upstream value with [transform] and passes the result on to [downstream].
 */
class AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty2Collector<T>(

    private val downstream: FlowCollector<T>,

    private val transform: Any?.() -> T
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val collector = downstream
        // Nothing is filtered or deduplicated here; each upstream value yields exactly one
        // downstream emission.
        collector.emit(transform(value))
    }
}
