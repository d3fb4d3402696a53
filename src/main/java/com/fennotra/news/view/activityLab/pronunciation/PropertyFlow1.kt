/*
 * Maps each upstream state to a Boolean through callee and re-emits it, one output per input, in
 * order, with no deduplication.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PropertyFlow1(
    private val upstream: Flow<Any?>,
    private val callee: Function1<Any?, Boolean>,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each call to collect starts a fresh upstream collection, so every collector sees all
        // values on its own.
        upstream.collect { state ->
            collector.emit(callee(state))
        }
    }
}
