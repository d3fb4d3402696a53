package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits every value of the source flow mapped through the callee.
class ObservedPropertyFlow<T>(private val source: Flow<T>, private val callee: (T) -> Int) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collection starts a new collection of the source, and the callee runs once for
        // every value it emits.
        source.collect(ObservedPropertyCollector(collector, callee))
    }
}
