/*
 * Adapts an untyped flow into a Flow<String>; each collect call collects source again, mapping
 * every value through transform.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedStringFlow(
    private val source: Flow<kotlin.Any?>,
    private val transform: (kotlin.Any?) -> String
) : Flow<String> {
  public override suspend fun collect(collector: FlowCollector<String>) {
    source.collect(ObservedStringFlowCollector(collector, transform))
  }
}
