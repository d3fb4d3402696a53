/*
 * Adapter behind the property flows: each incoming value goes through callee, and the result is
 * emitted to the wrapped collector.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.FlowCollector

class ValueMappingCollector<T>(
    private val collector: FlowCollector<T>,
    private val callee: (Any?) -> T,
) : FlowCollector<Any?> {

    override suspend fun emit(value: Any?) {
        val result = callee(value)
        collector.emit(result)
    }
}
