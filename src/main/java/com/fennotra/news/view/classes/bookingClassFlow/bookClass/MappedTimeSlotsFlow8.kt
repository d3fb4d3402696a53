/*
 * Exposes any flow as a flow of selectable time slot lists. MappedTimeSlotsFlow8Collector converts
 * each value on the way through, and no state is kept between collections. Each call to collect
 * subscribes to the upstream flow again and gets its own new collector.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class MappedTimeSlotsFlow8<T>(
    private val flow: Flow<T>,
    private val function: (T) -> List<SelectableItem<out TimeSlot>>
) : Flow<List<SelectableItem<out TimeSlot>>> {
    override suspend fun collect(collector: FlowCollector<List<SelectableItem<out TimeSlot>>>) {
        return flow.collect(MappedTimeSlotsFlow8Collector(collector, function))
    }
}
