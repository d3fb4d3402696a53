/*
 * Flow that maps each source value to a String through the given function; every collect call
 * starts a fresh collection of the source.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ObservedProperty<out T : Any?>(
    private val source: Flow<T>,
    private val callee: (T) -> String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(ObservedMappingCollector(collector, callee))
    }
}
