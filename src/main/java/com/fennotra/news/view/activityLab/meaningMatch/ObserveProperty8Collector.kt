/*
 * Applies the function to each received value and sends the result on to the wrapped collector.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty8Collector<T, R>(private val collector: FlowCollector<T>,
                                      private val callee: (R) -> T) : FlowCollector<R> {

  override suspend fun emit(value: R) {
    // The result is emitted before this returns, so the upstream resumes only after downstream
    // handling.
    collector.emit(callee(value))
  }
}
