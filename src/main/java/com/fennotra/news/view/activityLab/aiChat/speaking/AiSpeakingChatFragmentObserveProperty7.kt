/*
 * Exposes an untyped flow as nullable booleans, with callee deciding each emitted value.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AiSpeakingChatFragmentObserveProperty7(
  private val flow: Flow<Any?>,
  private val callee: Function1<Any?, Boolean?>,
) : Flow<Boolean?> {
  public override suspend fun collect(collector: FlowCollector<Boolean?>) {
    // Values pass one by one, in upstream order.
    flow.collect(AiSpeakingChatFragmentObserveProperty7Collector(collector, callee))
  }
}
