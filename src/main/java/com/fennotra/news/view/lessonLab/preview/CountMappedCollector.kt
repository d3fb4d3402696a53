/*
 * Receives values of T, turns each into an Int with callee, and emits that Int to the wrapped
 * collector.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.FlowCollector

class CountMappedCollector<T>(
    // property
    private val collector: FlowCollector<Int>,
    // property
    private val callee: T.() -> Int,
    // implement interface
) : FlowCollector<T> {

    /**
     * An exception from callee or from the collector propagates to whatever emitted the value.
     */
    override suspend fun emit(value: T) {
        // invoke
        collector.emit(with(value, callee))
    }
}
