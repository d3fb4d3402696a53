/*
 * Presents another flow as a flow of Ints produced by applying the function to each upstream
 * value.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty8<T>(private val flow: Flow<T>,
                          private val callee: (T) -> Int)
  : Flow<Int> {

  override suspend fun collect(collector: FlowCollector<Int>) {
    // An empty upstream flow completes this flow without emitting anything.
    flow.collect(ObserveProperty8Collector(collector, callee))
  }
}
