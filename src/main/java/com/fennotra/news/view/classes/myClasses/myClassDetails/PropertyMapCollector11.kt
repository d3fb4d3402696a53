/*
 * Maps each upstream value through callee into a list of selectable focus items and emits that
 * list downstream; any exception thrown by callee propagates into the collecting coroutine, ending
 * that collection.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusItem
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.FlowCollector

internal class PropertyMapCollector11<T>(
    private val collector: FlowCollector<List<SelectableItem<ClassFocusItem>>>,
    private val callee: (T) -> List<SelectableItem<ClassFocusItem>>,
): FlowCollector<T> {
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
