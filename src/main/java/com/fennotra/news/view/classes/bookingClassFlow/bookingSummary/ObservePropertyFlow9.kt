/*
 * A cold Flow that maps each upstream value through callee to a ClassFocus; null results are
 * emitted as they are, not filtered, and each collect re-runs the upstream.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import com.fennotra.news.datalayer.classes.ClassFocus
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyFlow9<T>(private val flow: Flow<T>, private val callee: (T) -> ClassFocus?) :
    Flow<ClassFocus?> {
    override suspend fun collect(collector: FlowCollector<ClassFocus?>) =
        flow.collect { value -> collector.emit(callee.invoke(value)) }
}
