/*
 * Flow that re-emits each source value as a Boolean-String pair by wrapping the downstream
 * collector in a mapping collector; nothing runs until collected.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ObservedPair<T>(
    private val source: Flow<T>,
    private val callee: (T) -> Pair<Boolean, String>
): Flow<Pair<Boolean, String>> {
    override suspend fun collect(collector: FlowCollector<Pair<Boolean, String>>) {
        source.collect(ObservedMappingCollector(collector, callee))
    }
}
