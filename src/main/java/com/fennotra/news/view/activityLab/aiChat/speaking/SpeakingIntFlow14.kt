/*
 * Converts each upstream value to an Int with callee and forwards it, preserving order.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeakingIntFlow14(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> Int
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Nothing is buffered: each value is mapped and emitted before upstream continues.
        upstream.collect(SpeakingIntCollector14(collector, callee))
    }
}
