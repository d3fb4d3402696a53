/*
 * Mirrors UpcomingClassPairFlow but wraps the downstream collector in UpcomingClassPairCollectorB;
 * each collect call collects source again and applies callee once per element.
 */
package com.fennotra.news.view.learnerHome

import com.fennotra.news.domain.learnerHome.UpcomingClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpcomingClassPairFlowB<T>(
    private val source: Flow<T>,
    private val callee: (T) -> Pair<UpcomingClass, Boolean>
) : Flow<Pair<UpcomingClass, Boolean>> {

    override suspend fun collect(collector: FlowCollector<Pair<UpcomingClass, Boolean>>) {
        source.collect(UpcomingClassPairCollectorB(collector, callee))
    }
}
