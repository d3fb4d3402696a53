/*
 * Maps each upstream value through callee and emits the Boolean result downstream in the same
 * order, starting upstream collection only when collected.
 */
package com.fennotra.news.view.smartUnits.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreviewFragmentObserveProperty1<T>(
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
