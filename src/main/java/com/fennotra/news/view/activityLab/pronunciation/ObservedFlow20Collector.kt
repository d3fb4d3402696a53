/*
 * Forwards transform(value) downstream for each upstream emission, so order and count match the
 * upstream one for one.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

class ObservedFlow20Collector(
	private val downstream: FlowCollector<Boolean>,
	private val transform: (Any?) -> Boolean
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) = downstream.emit(transform(value))
}
