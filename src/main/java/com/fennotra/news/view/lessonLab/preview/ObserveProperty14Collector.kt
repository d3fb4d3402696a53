/*
 * Forwards each untyped value to a Boolean collector after converting it with callee, keeping
 * upstream order.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveProperty14Collector(
    val collector: FlowCollector<Boolean>,
    val callee: (Any?) -> Boolean,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(callee(value))
    }
}
