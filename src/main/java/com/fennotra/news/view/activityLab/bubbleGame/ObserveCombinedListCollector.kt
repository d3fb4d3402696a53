/*
 * Maps each upstream value to a list of selectable string items through the callee and emits that
 * list downstream, once per value and in order.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveCombinedListCollector<T : Any?>(
    private val downstream: FlowCollector<List<SelectableWithStateItem<String>>>,
    private val callee: T.() -> List<SelectableWithStateItem<String>>
) : FlowCollector<T> {

    override suspend fun emit(value: T) {
        value.callee().let { downstream.emit(it) }
    }

}
