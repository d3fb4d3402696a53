/*
 * Presents another flow as a flow of Booleans by mapping each upstream value through the given
 * function.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty4<T>(private val flow: Flow<T>,
                          private val callee: (T) -> Boolean)
  : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Each collect call collects the upstream flow again from its start.
    flow.collect(ObserveProperty4Collector(collector, callee))
  }
}
