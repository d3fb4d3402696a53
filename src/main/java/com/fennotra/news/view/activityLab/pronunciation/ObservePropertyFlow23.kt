/*
 * Exposes upstream as a Flow of SelfRecordState: collecting it collects upstream and routes each
 * value through ObservePropertyCollector23, so callee runs only while collection is active.
 */
package com.fennotra.news.view.activityLab.pronunciation

import com.fennotra.news.view.activityLab.SelfRecordState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow23<T>(private val upstream: Flow<T>, private val callee: (T)->SelfRecordState): Flow<SelfRecordState> {
    override suspend fun collect(collector: FlowCollector<SelfRecordState>) {
        upstream.collect(ObservePropertyCollector23(collector, callee))
    }
}
