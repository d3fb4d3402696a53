/*
 * Turns each value of an untyped source flow into an Int via the given function, one result per
 * value.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPropertyFlow(
    private val source: Flow<Any?>,
    private val callee: (Any?) -> Int,
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(ValueMappingCollector(collector, callee))
    }
}
