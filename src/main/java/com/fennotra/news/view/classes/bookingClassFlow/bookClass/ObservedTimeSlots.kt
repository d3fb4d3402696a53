/*
 * Flow that turns each source value into a list of selectable time slots through the given
 * function, one list per upstream emission.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class ObservedTimeSlots<out T : Any?>(
    private val source: Flow<T>,
    private val callee: (T) -> List<SelectableItem<TimeSlot>>
) : Flow<List<SelectableItem<TimeSlot>>> {
    /**
     * An exception thrown by the mapping function propagates out of this collect and ends
     * collection of the source.
     */
    override suspend fun collect(collector: FlowCollector<List<SelectableItem<TimeSlot>>>) {
        source.collect(ObservedMappingCollector(collector, callee))
    }
}
