/*
 * Adapts an untyped flow into a Flow<Int>; each collect call collects source again, mapping every
 * value through transform.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedIntFlow(
    private val source: Flow<kotlin.Any?>,
    private val transform: (kotlin.Any?) -> Int
) : Flow<Int> {
  public override suspend fun collect(collector: FlowCollector<Int>) {
    source.collect(ObservedIntFlowCollector(collector, transform))
  }
}
