/*
 * Adapts a collector of MessageInputState so it can receive values of any type T, converting each
 * one.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import com.fennotra.news.domain.catalog.activityLab.aiChat.MessageInputState

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value and forwards the result downstream.
class ObservePropertyCollector6<T>(private val downstream: FlowCollector<MessageInputState>, private val transform: Function1<T,MessageInputState>) : FlowCollector<T> {
   override suspend fun emit(value: T) {
      // An exception from the transform stops the collection.
      this.downstream.emit(this.transform.invoke(value));
   }
}
