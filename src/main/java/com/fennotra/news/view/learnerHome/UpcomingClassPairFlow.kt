/*
 * Cold flow of UpcomingClass and Boolean pairs: every collect call collects source again through a
 * new UpcomingClassPairCollector, so callee runs once per source element per collection.
 */
package com.fennotra.news.view.learnerHome

import com.fennotra.news.domain.learnerHome.UpcomingClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class UpcomingClassPairFlow<T>(
    private val source: Flow<T>,
    private val callee: (T) -> Pair<UpcomingClass, Boolean>
) : Flow<Pair<UpcomingClass, Boolean>> {

    override suspend fun collect(collector: FlowCollector<Pair<UpcomingClass, Boolean>>) {
        source.collect(UpcomingClassPairCollector(collector, callee))
    }
}
