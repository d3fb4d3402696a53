/*
 * Maps an untyped flow to a flow of optional integer pairs, one pair per upstream value via
 * callee.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class AiSpeakingChatFragmentObserveProperty9(
  private val flow: Flow<Any?>,
  private val callee: Function1<Any?, Pair<Int, Int>?>,
) : Flow<Pair<Int, Int>?> {
  public override suspend fun collect(collector: FlowCollector<Pair<Int, Int>?>) {
    // Downstream suspension also suspends upstream emission.
    flow.collect(AiSpeakingChatFragmentObserveProperty9Collector(collector, callee))
  }
}
