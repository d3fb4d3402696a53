package com.fennotra.news.view.activityLab.aiChat.speaking

import com.fennotra.news.view.activityLab.SelfRecordState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow of the values of [upstream] mapped with [transform], used by observeProperty in onViewCreated.
 */
class AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty19(

    private val upstream: Flow<Any?>,

    private val transform: Any?.() -> SelfRecordState
) : Flow<SelfRecordState> {
    override suspend fun collect(collector: FlowCollector<SelfRecordState>) {
        // A new upstream collection starts on every collect call; transform receives each value,
        // null included, and must yield a SelfRecordState.
        upstream.collect(AiSpeakingChatFragmentOnViewCreatedLambda60ObserveProperty19Collector(collector, transform))
    }
}
