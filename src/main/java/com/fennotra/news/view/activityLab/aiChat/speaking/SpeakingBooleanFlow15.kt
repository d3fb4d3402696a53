/*
 * Maps every upstream value to a Boolean with callee and emits it, keeping upstream order and
 * count.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeakingBooleanFlow15(private val upstream: Flow<Any?>, private val callee: (Any?) -> Boolean) :
    Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call starts its own upstream collection.
        upstream.collect(SpeakingBooleanCollector15(collector, callee))
    }
}
