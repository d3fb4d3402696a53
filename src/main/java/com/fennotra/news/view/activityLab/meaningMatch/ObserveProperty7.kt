/*
 * Presents another flow as a flow of Ints, computing each one from an upstream value with the
 * function.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty7<T>(private val flow: Flow<T>,
                          private val callee: (T) -> Int)
  : Flow<Int> {

  override suspend fun collect(collector: FlowCollector<Int>) {
    // Collection runs in the caller's coroutine, and each call collects the upstream again.
    flow.collect(ObserveProperty7Collector(collector, callee))
  }
}
