/*
 * Maps each upstream value to a Float with callee before passing it on; ObservePropertyFloatFlow
 * creates one per collection.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFloatCollector(
    private val downstreamCollector: FlowCollector<Float>,
    private val callee: (Any) -> Float,
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        downstreamCollector.emit(callee(value))
    }
}
