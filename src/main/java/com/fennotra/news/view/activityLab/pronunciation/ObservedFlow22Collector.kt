/*
 * Converts each upstream value to T with transform and passes the result straight to the
 * downstream collector, one for one.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

class ObservedFlow22Collector<T>(
	private val downstream: FlowCollector<T>,
	private val transform: (Any?) -> T
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) = downstream.emit(transform(value))
}
