/*
 * Converts each upstream value to a Boolean via callee, so one upstream emission yields exactly
 * one downstream emission.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SpeakingBooleanFlow16(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> Boolean
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // An exception thrown by callee escapes collect.
        upstream.collect(SpeakingBooleanCollector16(collector, callee))
    }
}
