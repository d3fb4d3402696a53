package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.FlowCollector

// Maps each upstream value and forwards the result downstream.
class ObservePropertyCollector9<T>(private val downstream: FlowCollector<Any?>, private val transform: Function1<T,Any?>) : FlowCollector<T> {
   /**
    * Null results from transform are forwarded as-is, since downstream accepts Any?.
    */
   override suspend fun emit(value: T) {
      this.downstream.emit(this.transform.invoke(value));
   }
}
