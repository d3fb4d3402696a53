/*
 * Converts an untyped flow into nullable integers by applying callee to each value.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AiSpeakingChatFragmentObserveProperty8(
  private val flow: Flow<Any?>,
  private val callee: Function1<Any?, Int?>,
) : Flow<Int?> {
  public override suspend fun collect(collector: FlowCollector<Int?>) {
    // A null from callee is passed on unchanged.
    flow.collect(AiSpeakingChatFragmentObserveProperty8Collector(collector, callee))
  }
}
