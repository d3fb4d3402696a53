/*
 * Converts each incoming value with the function and passes the result on to the wrapped
 * collector.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty4Collector<T, R>(private val collector: FlowCollector<T>,
                                      private val callee: (R) -> T) : FlowCollector<R> {

  override suspend fun emit(value: R) {
    // This suspends until the downstream collector has handled the value, so the upstream waits
    // before sending its next one.
    collector.emit(callee(value))
  }
}
