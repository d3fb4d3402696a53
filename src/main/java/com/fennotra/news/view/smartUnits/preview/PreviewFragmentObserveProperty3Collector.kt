/*
 * Wraps a collector so that callee transforms each received value before it is passed on,
 * suspending until the downstream emit returns.
 */
package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.FlowCollector

class PreviewFragmentObserveProperty3Collector<T,R>(
  private val collector: FlowCollector<R>,
  private val callee: (T) -> R,
) : FlowCollector<T> {

  override suspend fun emit(
    value: T,
  ) {
    collector.emit(
      callee(value)
    )
  }
}
