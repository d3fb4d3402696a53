/*
 * Maps each value through callee and forwards the SelfRecordState result downstream; an exception
 * thrown by callee goes back to whoever called emit.
 */
package com.fennotra.news.view.activityLab.pronunciation

import com.fennotra.news.view.activityLab.SelfRecordState
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyCollector23<T>(private val collector: FlowCollector<SelfRecordState>, private val callee: (T)->SelfRecordState):
    FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
