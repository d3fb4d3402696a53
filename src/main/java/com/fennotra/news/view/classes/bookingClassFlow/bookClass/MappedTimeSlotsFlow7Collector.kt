/*
 * Applies function to each upstream value and emits the resulting time slot list downstream, one
 * output per input. It waits until the downstream collector accepts the list, and errors from
 * function propagate out of emit.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.FlowCollector

internal class MappedTimeSlotsFlow7Collector<T>(
    private val collector: FlowCollector<List<SelectableItem<out TimeSlot>>>,
    private val function: (T) -> List<SelectableItem<out TimeSlot>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return collector.emit(function(value))
    }
}
