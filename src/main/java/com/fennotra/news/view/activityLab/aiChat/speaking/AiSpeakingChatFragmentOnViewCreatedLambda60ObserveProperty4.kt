package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the values of [upstream] mapped with [transform], used by observeProperty in onViewCreated.
 */
class AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty4(

    private val upstream: Flow<Any?>,

    private val transform: Any?.() -> String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collector gets its own upstream pass; transform must turn every value, null
        // included, into a String.
        upstream.collect(AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty4Collector(collector, transform))
    }
}
