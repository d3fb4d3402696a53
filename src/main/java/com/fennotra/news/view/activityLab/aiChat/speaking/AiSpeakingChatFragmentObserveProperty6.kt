/*
 * Presents an untyped flow as a flow of audio message lists, mapping every upstream value with
 * callee.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AiSpeakingChatFragmentObserveProperty6(
  private val flow: Flow<Any?>,
  private val callee: Function1<Any?, List<AiChatMessage.AudioMessageItem>>,
) : Flow<List<AiChatMessage.AudioMessageItem>> {
  public override suspend fun collect(collector: FlowCollector<List<AiChatMessage.AudioMessageItem>>) {
    // Every collect call restarts upstream; an exception thrown by callee aborts that collection.
    flow.collect(AiSpeakingChatFragmentObserveProperty6Collector(collector, callee))
  }
}
