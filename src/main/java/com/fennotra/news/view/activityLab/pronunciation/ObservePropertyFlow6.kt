/*
 * Presents upstream as a Flow of String, mapping each value through callee inside
 * ObservePropertyCollector6 during collection.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow6<T>(private val upstream: Flow<T>, private val callee: (T)-> String):
    Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(ObservePropertyCollector6(collector, callee))
    }
}
