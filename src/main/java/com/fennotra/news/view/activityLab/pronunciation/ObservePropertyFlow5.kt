/*
 * Produces a Flow of Int; each collect re-collects upstream and emits callee's result for every
 * upstream value, in order.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow5<T>(private val upstream: Flow<T>, private val callee: (T)-> Int): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ObservePropertyCollector5(collector, callee))
    }
}
