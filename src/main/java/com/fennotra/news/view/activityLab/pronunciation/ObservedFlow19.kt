/*
 * Exposes an upstream flow of untyped values as Int pairs; nothing runs until collect, which wraps
 * the caller's collector in ObservedFlow19Collector.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedFlow19(
	private val upstream: Flow<Any?>,
	private val transform: (Any?) -> Pair<Int, Int>
) : Flow<Pair<Int, Int>> {
	override suspend fun collect(collector: FlowCollector<Pair<Int, Int>>) =
		upstream.collect(ObservedFlow19Collector(collector, transform))
}
