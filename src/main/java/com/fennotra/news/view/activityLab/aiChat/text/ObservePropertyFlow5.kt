/*
 * Turns a flow of any T into a flow of text message item lists by wrapping each downstream
 * collector in ObservePropertyCollector5.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow5<T>(private val source: Flow<T>, private val transform: Function1<T,List<AiChatMessage.TextMessageItem>>) : Flow<List<AiChatMessage.TextMessageItem>> {
   override suspend fun collect(collector: FlowCollector<List<AiChatMessage.TextMessageItem>>) {
      // Each collect call starts a separate collection of the source.
      this.source.collect(ObservePropertyCollector5(collector, this.transform));
   }
}
