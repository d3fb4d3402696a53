/*
 * Turns a Flow of T into a Flow of Int: each collect call collects source again and passes every
 * value through callee.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow<T>(
    private val source: Flow<T>,
    private val callee: (T) -> Int
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) = source.collect(
        ObservePropertyCollector(
            collector,
            callee
        )
    )
}
