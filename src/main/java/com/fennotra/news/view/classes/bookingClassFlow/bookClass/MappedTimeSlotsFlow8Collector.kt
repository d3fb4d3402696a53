/*
 * Sits between the upstream flow and the downstream collector. Each value is passed through
 * function, and the resulting time slot list is emitted before emit returns. No values are
 * dropped, merged or buffered.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.FlowCollector

internal class MappedTimeSlotsFlow8Collector<T>(
    private val collector: FlowCollector<List<SelectableItem<out TimeSlot>>>,
    private val function: (T) -> List<SelectableItem<out TimeSlot>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return collector.emit(function(value))
    }
}
