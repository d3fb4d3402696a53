package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value through callee and forwards the result downstream.
public class AiSpeakingChatFragmentObserveProperty5Collector<T>(
  private val collector: FlowCollector<T>,
  private val callee: Function1<Any?, T>,
) : FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    // Exactly one downstream emit per upstream value, with no filtering or dedup, so repeated
    // values are forwarded again. If callee throws, the upstream collection stops with that
    // exception.
    collector.emit(callee.invoke(value))
  }
}
