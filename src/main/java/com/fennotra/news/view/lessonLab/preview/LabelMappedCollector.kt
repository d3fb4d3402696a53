/*
 * Converts each incoming T into a String label with callee and passes the label on to the wrapped
 * String collector.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.FlowCollector

class LabelMappedCollector<T>(
    // property
    private val collector: FlowCollector<String>,
    // property
    private val callee: T.() -> String,
    // implement interface
) : FlowCollector<T> {

    /**
     * with(value, callee) makes value the receiver, so callee reads its members directly.
     */
    override suspend fun emit(value: T) {
        // invoke
        collector.emit(with(value, callee))
    }
}
