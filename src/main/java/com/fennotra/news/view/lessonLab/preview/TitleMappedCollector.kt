/*
 * Converts each T to a nullable String title with callee and emits it to the wrapped collector,
 * passing null through unchanged.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.FlowCollector

class TitleMappedCollector<T>(
    // property
    private val collector: FlowCollector<String?>,
    // property
    private val callee: T.() -> String?,
    // implement interface
) : FlowCollector<T> {

    /**
     * Each value is mapped and forwarded before emit returns.
     */
    override suspend fun emit(value: T) {
        // invoke
        collector.emit(with(value, callee))
    }
}
