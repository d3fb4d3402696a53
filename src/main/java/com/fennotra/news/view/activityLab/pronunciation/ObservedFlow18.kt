/*
 * Wraps an upstream flow so that each collect call maps every element to an Int through transform,
 * using a fresh ObservedFlow18Collector.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedFlow18(private val upstream: Flow<Any?>, private val transform: (Any?) -> Int) : Flow<Int> {
	override suspend fun collect(collector: FlowCollector<Int>) =
		upstream.collect(ObservedFlow18Collector(collector, transform))
}
