/*
 * Adapts any flow into a flow of selectable time slot lists by delegating collection to the
 * upstream flow. The upstream flow receives a MappedTimeSlotsFlow9Collector that applies function
 * to every value. The mapping is not done ahead of time: each collect starts a new upstream
 * collection.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedTimeSlotsFlow9<T>(
    private val flow: Flow<T>,
    private val function: (T) -> List<SelectableItem<out TimeSlot>>
) : Flow<List<SelectableItem<out TimeSlot>>> {
    override suspend fun collect(collector: FlowCollector<List<SelectableItem<out TimeSlot>>>) {
        return flow.collect(MappedTimeSlotsFlow9Collector(collector, function))
    }
}
