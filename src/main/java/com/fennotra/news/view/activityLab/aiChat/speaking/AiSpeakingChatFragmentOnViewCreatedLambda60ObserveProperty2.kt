package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the values of [upstream] mapped with [transform], used by observeProperty in onViewCreated.
 */
class AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty2(

    private val upstream: Flow<Any?>,

    private val transform: Any?.() -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Every collect call collects upstream again; transform gets each value, possibly null,
        // and must produce an Int.
        upstream.collect(AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty2Collector(collector, transform))
    }
}
