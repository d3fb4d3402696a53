/*
 * Forwards each upstream value downstream after mapping it through transform; an exception from
 * transform ends the upstream collection.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

class ObservedIntFlowCollector(
    private val downstream: FlowCollector<Int>,
    private val transform: (kotlin.Any?) -> Int
) : FlowCollector<kotlin.Any?> {
  public override suspend fun emit(value: kotlin.Any?) {
    downstream.emit(transform(value))
  }
}
