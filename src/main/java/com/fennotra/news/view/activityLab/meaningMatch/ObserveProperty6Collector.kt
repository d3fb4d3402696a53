/*
 * Turns each received value into the target type with the function, then emits it to the wrapped
 * collector.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty6Collector<T, R>(private val collector: FlowCollector<T>,
                                      private val callee: (R) -> T) : FlowCollector<R> {

  override suspend fun emit(value: R) {
    // The emit is awaited here, so a slow downstream collector slows the whole chain.
    collector.emit(callee(value))
  }
}
