/*
 * Maps every upstream value to a list of Breadcrumb with callee and emits that list downstream;
 * each collector starts its own collection of the upstream flow.
 */
package com.fennotra.news.view.smartUnits.preview

import com.fennotra.news.domain.Breadcrumb

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PreviewFragmentObserveProperty2<T>(
  private val upstream: Flow<T>,
  private val callee: (T) -> List<Breadcrumb>,
) : Flow<List<Breadcrumb>> {

  override suspend fun collect(
    collector: FlowCollector<List<Breadcrumb>>,
  ) {
    upstream.collect { value ->
      collector.emit(
        callee(value)
      )
    }
  }
}
