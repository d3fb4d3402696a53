/*
 * Maps each upstream value to an Int through callee; upstream order and emission count carry over.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeakingIntFlow12(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> Int
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each emission suspends until the downstream collector has accepted it.
        upstream.collect(SpeakingIntCollector12(collector, callee))
    }
}
