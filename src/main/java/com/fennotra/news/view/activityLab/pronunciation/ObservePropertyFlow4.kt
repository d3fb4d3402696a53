/*
 * Exposes upstream as a Flow of Int by collecting it through ObservePropertyCollector4, which
 * applies callee to each value.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow4<T>(private val upstream: Flow<T>, private val callee: (T)->Int):
    Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(ObservePropertyCollector4(collector, callee))
    }
}
