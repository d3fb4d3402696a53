/*
 * Converts every upstream value to a Boolean with callee and re-emits it; each collect call
 * collects upstream again, and exceptions from callee propagate.
 */
package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreviewFragmentObserveProperty10<T>(
  private val upstream: Flow<T>,
  private val callee: (T) -> Boolean,
) : Flow<Boolean> {

  override suspend fun collect(
    collector: FlowCollector<Boolean>,
  ) {
    upstream.collect { value ->
      collector.emit(
        callee(value)
      )
    }
  }
}
