package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value and forwards the result downstream.
class ObservePropertyCollector8<T>(private val downstream: FlowCollector<Int>, private val transform: Function1<T,Int>) : FlowCollector<T> {
   /**
    * An exception thrown by transform aborts the upstream collect call.
    */
   override suspend fun emit(value: T) {
      this.downstream.emit(this.transform.invoke(value));
   }
}
