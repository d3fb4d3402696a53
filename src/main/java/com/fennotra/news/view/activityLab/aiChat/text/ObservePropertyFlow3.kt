/*
 * Views source as a Flow of String, pairing the caller's collector with callee in a new
 * ObservePropertyCollector3 for every collect call on this flow.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObservePropertyFlow3(
    private val source: Flow<Any?>,
    private val callee: (Any?) -> String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ObservePropertyCollector3(collector, callee))
    }
}
