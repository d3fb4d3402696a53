/*
 * Cold mapped Int flow: each collect starts a fresh upstream collection through
 * PropertyMapCollector1, which applies callee per value.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PropertyMapFlow1<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> Int,
): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(PropertyMapCollector1(collector, callee))
    }
}
