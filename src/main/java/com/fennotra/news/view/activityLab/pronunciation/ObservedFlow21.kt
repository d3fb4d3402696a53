/*
 * Maps each upstream element to an Int through transform when collected, with a fresh
 * ObservedFlow21Collector doing the per-element work.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedFlow21(private val upstream: Flow<Any?>, private val transform: (Any?) -> Int) : Flow<Int> {
	override suspend fun collect(collector: FlowCollector<Int>) =
		upstream.collect(ObservedFlow21Collector(collector, transform))
}
