/*
 * Maps each T to any nullable value with callee and emits it to a collector of Any?.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.FlowCollector

class ValueMappedCollector<T>(
    // property
    private val collector: FlowCollector<Any?>,
    // property
    private val callee: T.() -> Any?,
    // implement interface
) : FlowCollector<T> {

    /**
     * No type check or cast happens, so whatever callee returns goes downstream as it is.
     */
    override suspend fun emit(value: T) {
        // invoke
        collector.emit(with(value, callee))
    }
}
