/*
 * Emits transform(value) downstream for every upstream value; emit suspends until the downstream
 * collector returns, which keeps order.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

class ObservedFlow21Collector(
	private val downstream: FlowCollector<Int>,
	private val transform: (Any?) -> Int
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) = downstream.emit(transform(value))
}
