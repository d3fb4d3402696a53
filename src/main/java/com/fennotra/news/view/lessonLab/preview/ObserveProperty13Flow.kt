/*
 * Presents an untyped Flow as a Flow of Int by routing collection through
 * ObserveProperty13Collector.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveProperty13Flow(
    val source: Flow<Any?>,
    val callee: (Any?) -> Int,
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Nothing is cached; every collect call collects source again.
        source.collect(ObserveProperty13Collector(collector, callee))
    }
}
