/*
 * Wraps source as a Flow of Boolean: every collect call collects source again through an
 * ObservePropertyCollector12 holding the caller's collector and callee.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObservePropertyFlow12(
    private val source: Flow<Any?>,
    private val callee: (Any?) -> Boolean,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ObservePropertyCollector12(collector, callee))
    }
}
