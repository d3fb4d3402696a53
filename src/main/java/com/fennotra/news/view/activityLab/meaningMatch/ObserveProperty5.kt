/*
 * Presents another flow as a flow of Ints by mapping each upstream value through the given
 * function.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty5<T>(private val flow: Flow<T>,
                          private val callee: (T) -> Int)
  : Flow<Int> {

  override suspend fun collect(collector: FlowCollector<Int>) {
    // The wrapper is created per collect call, so separate collectors never share it.
    flow.collect(ObserveProperty5Collector(collector, callee))
  }
}
