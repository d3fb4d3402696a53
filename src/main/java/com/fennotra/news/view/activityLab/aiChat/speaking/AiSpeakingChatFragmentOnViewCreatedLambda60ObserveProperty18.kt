package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the values of [upstream] mapped with [transform], used by observeProperty in onViewCreated.
 */
class AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty18(

    private val upstream: Flow<Any?>,

    private val transform: Any?.() -> Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect subscribes to upstream anew, so transform runs per value per collector and
        // must accept null.
        upstream.collect(AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty18Collector(collector, transform))
    }
}
