/*
 * Exposes source as a flow of callee results, mapped lazily per element.
 */
package com.fennotra.news.view.activityLab.pronunciation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PronunciationFragmentObserveFlow13<F, T>(
    val source: Flow<F>,
    val callee: (F) -> T
) : Flow<T> {

    override suspend fun collect(collector: FlowCollector<T>) {
        // Each collect restarts source with a new mapping collector.
        source.collect(PronunciationFragmentObserveCollector13<F, T>(collector, callee))
    }
}
