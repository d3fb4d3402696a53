/*
 * Presents an untyped source flow as a flow of active-unit lists: each collect call collects
 * source anew and converts every value through ObservedActiveUnitsCollector.
 */
package com.fennotra.news.view.learnerHome

import com.fennotra.news.domain.learnerHome.activeUnits.ActiveUnit
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedActiveUnitsFlow(
    private val source: Flow<Any?>,
    private val transform: (Any?) -> List<ActiveUnit>
) : Flow<List<ActiveUnit>> {
    override suspend fun collect(collector: FlowCollector<List<ActiveUnit>>) {
        source.collect(ObservedActiveUnitsCollector(collector, transform))
    }
}
