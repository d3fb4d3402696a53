package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 *  Maps each value of [source] to a Boolean through [callee].
 */
class ObservePropertyFlow13<T>(private val source: Flow<T>, private val callee: (T) -> Boolean) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // Each collect call re-collects source with a fresh collector, so nothing is cached or
        // shared.
        source.collect(ObservePropertyFlow13Collector(collector, callee))
    }
}
