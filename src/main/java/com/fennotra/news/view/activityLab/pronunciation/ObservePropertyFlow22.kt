/*
 * A Flow of String: each call to collect starts a fresh collection of upstream and maps every
 * value through callee via ObservePropertyCollector22.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow22<T>(private val upstream: Flow<T>, private val callee: (T)-> String):
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(
            ObservePropertyCollector22(
                collector,
                callee
            )
        )
    }
}
