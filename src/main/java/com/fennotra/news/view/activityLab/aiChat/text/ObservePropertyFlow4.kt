/*
 * Presents a source flow of T as a flow of strings, mapping each value only while someone
 * collects.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow4<T>(private val source: Flow<T>, private val transform: Function1<T,String>) : Flow<String> {
   override suspend fun collect(collector: FlowCollector<String>) {
      // Nothing runs until collect is called.
      this.source.collect(ObservePropertyCollector4(collector, this.transform));
   }
}
