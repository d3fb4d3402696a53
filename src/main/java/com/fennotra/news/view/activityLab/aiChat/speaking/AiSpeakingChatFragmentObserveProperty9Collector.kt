package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value through callee and forwards the result downstream.
public class AiSpeakingChatFragmentObserveProperty9Collector<T>(
  private val collector: FlowCollector<T>,
  private val callee: Function1<Any?, T>,
) : FlowCollector<Any?> {
  public override suspend fun emit(value: Any?) {
    // The mapping happens before emit, so callee's cost delays downstream delivery.
    collector.emit(callee.invoke(value))
  }
}
