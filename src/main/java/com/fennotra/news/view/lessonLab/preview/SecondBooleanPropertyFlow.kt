/*
 * Maps each value of an untyped source flow to a Boolean with the given function and emits it
 * downstream.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SecondBooleanPropertyFlow(
    private val source: Flow<Any?>,
    private val callee: (Any?) -> Boolean,
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(ValueMappingCollector(collector, callee))
    }
}
