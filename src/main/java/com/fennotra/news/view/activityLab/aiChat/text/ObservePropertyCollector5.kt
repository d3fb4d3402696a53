/*
 * Adapts a collector of text message item lists so it can receive values of any type T, converting
 * each one first.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value and forwards the result downstream.
class ObservePropertyCollector5<T>(private val downstream: FlowCollector<List<AiChatMessage.TextMessageItem>>, private val transform: Function1<T,List<AiChatMessage.TextMessageItem>>) : FlowCollector<T> {
   override suspend fun emit(value: T) {
      // The next upstream value waits until downstream returns, and a transform exception
      // propagates to the source.
      this.downstream.emit(this.transform.invoke(value));
   }
}
