/*
 * Behaves the same as UpcomingClassPairCollector: callee builds an UpcomingClass and Boolean pair
 * from each value, and that pair is emitted downstream.
 */
package com.fennotra.news.view.learnerHome

import com.fennotra.news.domain.learnerHome.UpcomingClass
import kotlinx.coroutines.flow.FlowCollector

internal class UpcomingClassPairCollectorB<T>(
    private val collector: FlowCollector<Pair<UpcomingClass, Boolean>>,
    private val callee: (T) -> Pair<UpcomingClass, Boolean>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
