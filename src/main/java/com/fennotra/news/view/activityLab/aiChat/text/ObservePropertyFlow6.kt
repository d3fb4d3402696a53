/*
 * Turns a flow of T into a flow of MessageInputState, starting a fresh source collection for every
 * collector.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import com.fennotra.news.domain.catalog.activityLab.aiChat.MessageInputState

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow6<T>(private val source: Flow<T>, private val transform: Function1<T,MessageInputState>) : Flow<MessageInputState> {
   override suspend fun collect(collector: FlowCollector<MessageInputState>) {
      // The transform runs inline, with no buffering or context switch added here.
      this.source.collect(ObservePropertyCollector6(collector, this.transform));
   }
}
