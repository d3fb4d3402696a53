/*
 * Applies the function to every value it receives and emits the result to the wrapped collector.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty5Collector<T, R>(private val collector: FlowCollector<T>,
                                      private val callee: (R) -> T) : FlowCollector<R> {

  override suspend fun emit(value: R) {
    // The function runs before the downstream emit, so a failure there stops delivery of that
    // value.
    collector.emit(callee(value))
  }
}
