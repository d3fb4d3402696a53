/*
 * Maps a Flow of T to a Flow of Int: each collection of this flow re-collects the source through
 * an ObservePropertyCollector built from the downstream collector and the callee.
 */
package com.fennotra.news.view.smartCourses.preview

import com.fennotra.news.view.classes.myClasses.myClassDetails.ObservePropertyCollector
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow<T>(
    private val source: Flow<T>,
    private val callee: (T) -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(ObservePropertyCollector(collector, callee))
    }
}
