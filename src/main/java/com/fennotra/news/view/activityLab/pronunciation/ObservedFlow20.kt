/*
 * Exposes an upstream flow as Boolean values; nothing runs until collect, which wraps the caller's
 * collector in a new ObservedFlow20Collector.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedFlow20(private val upstream: Flow<Any?>, private val transform: (Any?) -> Boolean) : Flow<Boolean> {
	override suspend fun collect(collector: FlowCollector<Boolean>) =
		upstream.collect(ObservedFlow20Collector(collector, transform))
}
