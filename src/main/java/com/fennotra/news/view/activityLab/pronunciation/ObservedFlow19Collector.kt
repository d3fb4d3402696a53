/*
 * Converts each upstream value to an Int pair with transform and forwards it; an exception from
 * transform propagates out of emit.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.FlowCollector

class ObservedFlow19Collector(
	private val downstream: FlowCollector<Pair<Int, Int>>,
	private val transform: (Any?) -> Pair<Int, Int>
) : FlowCollector<Any?> {
	override suspend fun emit(value: Any?) = downstream.emit(transform(value))
}
