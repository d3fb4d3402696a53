/*
 * Presents an untyped Flow as a Flow of Boolean by routing collection through
 * ObserveProperty15Collector.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveProperty15Flow(
    val source: Flow<Any?>,
    val callee: (Any?) -> Boolean,
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Nothing is cached; every collect call collects source again.
        source.collect(ObserveProperty15Collector(collector, callee))
    }
}
