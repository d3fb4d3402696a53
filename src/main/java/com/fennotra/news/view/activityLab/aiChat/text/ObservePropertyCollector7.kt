package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value and forwards the result downstream.
class ObservePropertyCollector7<T>(private val downstream: FlowCollector<String>, private val transform: Function1<T,String>) : FlowCollector<T> {
   /**
    * One output per input, in upstream order.
    */
   override suspend fun emit(value: T) {
      this.downstream.emit(this.transform.invoke(value));
   }
}
