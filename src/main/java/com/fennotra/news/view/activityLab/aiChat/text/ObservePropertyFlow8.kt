/*
 * Exposes a source flow as a flow of Int values computed by the transform for each element.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow8<T>(private val source: Flow<T>, private val transform: Function1<T,Int>) : Flow<Int> {
   override suspend fun collect(collector: FlowCollector<Int>) {
      // This collect returns when the source completes.
      this.source.collect(ObservePropertyCollector8(collector, this.transform));
   }
}
