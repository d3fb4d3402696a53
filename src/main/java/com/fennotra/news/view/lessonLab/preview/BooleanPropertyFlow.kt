/*
 * Turns each value of an untyped source flow into a Boolean via the given function, one result per
 * value.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPropertyFlow(
    private val source: Flow<Any?>,
    private val callee: (Any?) -> Boolean,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ValueMappingCollector(collector, callee))
    }
}
