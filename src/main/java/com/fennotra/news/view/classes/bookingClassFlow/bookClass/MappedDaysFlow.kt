/*
 * Turns any flow into a flow of selectable day lists. Each collect wraps the downstream collector
 * in MappedDaysFlowCollector, which runs function on every upstream value. Nothing runs until
 * collect is called.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.Day
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedDaysFlow<T>(
    private val flow: Flow<T>,
    private val function: (T) -> List<SelectableItem<out Day>>
) : Flow<List<SelectableItem<out Day>>> {
    override suspend fun collect(collector: FlowCollector<List<SelectableItem<out Day>>>) {
        return flow.collect(MappedDaysFlowCollector(collector, function))
    }
}
