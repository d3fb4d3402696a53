/*
 * Presents an untyped flow as a flow of nullable strings, converting each upstream value through
 * callee.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AiSpeakingChatFragmentObserveProperty5(
  private val flow: Flow<Any?>,
  private val callee: Function1<Any?, String?>,
) : Flow<String?> {
  public override suspend fun collect(collector: FlowCollector<String?>) {
    // Cold: upstream runs only while downstream collects.
    flow.collect(AiSpeakingChatFragmentObserveProperty5Collector(collector, callee))
  }
}
