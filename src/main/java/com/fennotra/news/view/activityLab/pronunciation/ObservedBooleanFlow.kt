/*
 * Adapts an untyped flow into a Flow<Boolean>; each collection wraps the downstream collector so
 * every upstream value passes through transform first.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedBooleanFlow(
    private val source: Flow<kotlin.Any?>,
    private val transform: (kotlin.Any?) -> Boolean
) : Flow<Boolean> {
  public override suspend fun collect(collector: FlowCollector<Boolean>) {
    source.collect(ObservedBooleanFlowCollector(collector, transform))
  }
}
