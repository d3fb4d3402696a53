/*
 * Forwards each untyped value to an Int collector after converting it with callee, keeping
 * upstream order.
 */
package com.fennotra.news.view.lessonLab.preview

import kotlinx.coroutines.flow.FlowCollector

internal class ObserveProperty2Collector(
    val collector: FlowCollector<Int>,
    val callee: (Any?) -> Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        collector.emit(callee(value))
    }
}
