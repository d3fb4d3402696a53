/*
 * Cold mapped Int flow: nothing runs until collect, and each collect starts a fresh upstream
 * collection through PropertyMapCollector10.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PropertyMapFlow10<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> Int,
): Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(PropertyMapCollector10(collector, callee))
    }
}
