package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the values of [upstream] mapped with [transform], used by observeProperty in onViewCreated.
 */
class AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty3(

    private val upstream: Flow<Any?>,

    private val transform: Any?.() -> String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        // Cold flow: nothing is collected until collect runs, and each collector drives its own
        // pass over upstream, including null values.
        upstream.collect(AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty3Collector(collector, transform))
    }
}
