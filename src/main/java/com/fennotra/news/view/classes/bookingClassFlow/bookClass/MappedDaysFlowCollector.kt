/*
 * Converts each upstream value with function and forwards the day list to the wrapped collector,
 * suspending until that collector finishes. An exception from function propagates out of emit to
 * the upstream flow.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.Day
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.FlowCollector

internal class MappedDaysFlowCollector<T>(
    private val collector: FlowCollector<List<SelectableItem<out Day>>>,
    private val function: (T) -> List<SelectableItem<out Day>>
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        return collector.emit(function(value))
    }
}
