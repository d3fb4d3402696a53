/*
 * Maps every incoming value through the function and forwards the result to the wrapped collector.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty7Collector<T, R>(private val collector: FlowCollector<T>,
                                      private val callee: (R) -> T) : FlowCollector<R> {

  override suspend fun emit(value: R) {
    // Exactly one downstream emit happens per upstream value, and none if the function throws.
    collector.emit(callee(value))
  }
}
