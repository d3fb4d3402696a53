/*
 * Cold flow of focus-item lists derived from upstream; nothing runs until collect, and every
 * collector starts its own upstream collection. Values pass through PropertyMapCollector11, which
 * applies callee and emits each list.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import com.fennotra.news.view.classes.myClasses.myClassDetails.adapter.ClassFocusItem
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PropertyMapFlow11<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> List<SelectableItem<ClassFocusItem>>,
): Flow<List<SelectableItem<ClassFocusItem>>> {
    override suspend fun collect(collector: FlowCollector<List<SelectableItem<ClassFocusItem>>>) {
        upstream.collect(PropertyMapCollector11(collector, callee))
    }
}
