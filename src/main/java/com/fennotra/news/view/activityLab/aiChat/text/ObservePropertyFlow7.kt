/*
 * Wraps a source flow so collectors receive the strings that the transform produces, through
 * ObservePropertyCollector7.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow7<T>(private val source: Flow<T>, private val transform: Function1<T,String>) : Flow<String> {
   override suspend fun collect(collector: FlowCollector<String>) {
      // Nothing is buffered between the source and the collector.
      this.source.collect(ObservePropertyCollector7(collector, this.transform));
   }
}
