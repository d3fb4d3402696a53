/*
 * Adapter collector: callee turns each received value into an UpcomingClass and Boolean pair,
 * which is then emitted to the wrapped collector.
 */
package com.fennotra.news.view.learnerHome

import com.fennotra.news.domain.learnerHome.UpcomingClass
import kotlinx.coroutines.flow.FlowCollector

internal class UpcomingClassPairCollector<T>(
    private val collector: FlowCollector<Pair<UpcomingClass, Boolean>>,
    private val callee: (T) -> Pair<UpcomingClass, Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
