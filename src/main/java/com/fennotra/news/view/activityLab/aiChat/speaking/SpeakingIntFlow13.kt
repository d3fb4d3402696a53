/*
 * Emits callee's Int result for every value the upstream flow produces, one for one.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeakingIntFlow13(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> Int
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Cancelling the collecting coroutine also stops the upstream collection.
        upstream.collect(SpeakingIntCollector13(collector, callee))
    }
}
