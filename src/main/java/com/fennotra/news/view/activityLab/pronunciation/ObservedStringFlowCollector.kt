/*
 * Forwards each upstream value downstream after mapping it through transform; an exception from
 * transform ends the upstream collection.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

class ObservedStringFlowCollector(
    private val downstream: FlowCollector<String>,
    private val transform: (kotlin.Any?) -> String
) : FlowCollector<kotlin.Any?> {
  public override suspend fun emit(value: kotlin.Any?) {
    downstream.emit(transform(value))
  }
}
