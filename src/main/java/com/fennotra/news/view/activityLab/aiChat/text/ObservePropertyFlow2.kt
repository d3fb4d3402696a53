/*
 * Turns source into a Flow of String; each collect call collects source once and emits callee's
 * String for each value via ObservePropertyCollector2.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObservePropertyFlow2(
    private val source: Flow<Any?>,
    private val callee: (Any?) -> String,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ObservePropertyCollector2(collector, callee))
    }
}
