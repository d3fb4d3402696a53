/*
 * Applies transform to each upstream value and emits the Int result downstream, suspending until
 * the downstream collector returns.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

class ObservedFlow18Collector(
	private val downstream: FlowCollector<Int>,
	private val transform: (Any?) -> Int
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) = downstream.emit(transform(value))
}
