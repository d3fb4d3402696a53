/*
 * Passes each received value through the function and hands the result to the wrapped collector,
 * one call per value.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty3Collector<T, R>(private val collector: FlowCollector<T>,
                                      private val callee: (R) -> T) : FlowCollector<R> {

  override suspend fun emit(value: R) {
    // If the function throws, the exception leaves this emit and nothing is sent downstream.
    collector.emit(callee(value))
  }
}
