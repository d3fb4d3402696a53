/*
 * Forwards function(value) to the wrapped collector for every value it receives, keeping the
 * upstream order. It suspends while the downstream emit runs, and any exception from function is
 * raised back through emit.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.FlowCollector

internal class MappedTimeSlotsFlow9Collector<T>(
    private val collector: FlowCollector<List<SelectableItem<out TimeSlot>>>,
    private val function: (T) -> List<SelectableItem<out TimeSlot>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return collector.emit(function(value))
    }
}
