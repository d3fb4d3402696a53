/*
 * Converts each upstream value to a Float via transform and emits it downstream before control
 * returns to the upstream.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

class ObservedFlow2Collector(
	private val downstream: FlowCollector<Float>,
	private val transform: (Any?) -> Float
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) = downstream.emit(transform(value))
}
