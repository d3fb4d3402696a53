/*
 * Exposes an upstream flow as a Flow of Float values, handing per-element conversion to a new
 * ObservedFlow2Collector on each collect call.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedFlow2(private val upstream: Flow<Any?>, private val transform: (Any?) -> Float) : Flow<Float> {
	override suspend fun collect(collector: FlowCollector<Float>) =
		upstream.collect(ObservedFlow2Collector(collector, transform))
}
