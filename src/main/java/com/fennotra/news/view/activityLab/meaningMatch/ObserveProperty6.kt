/*
 * Presents another flow as a flow of Booleans, computing each one from an upstream value with the
 * given function.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty6<T>(private val flow: Flow<T>,
                          private val callee: (T) -> Boolean)
  : Flow<Boolean> {

  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Values reach the collector in the same order the upstream emits them.
    flow.collect(ObserveProperty6Collector(collector, callee))
  }
}
