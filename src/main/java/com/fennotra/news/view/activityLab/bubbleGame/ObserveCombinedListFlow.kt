/*
 * Cold flow of selectable string item lists: each collect subscribes to the source anew and routes
 * its values through the list collector, and an exception from the callee ends that collect call.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveCombinedListFlow<T : Any?>(private val source: Flow<T>, private val callee: T.() -> List<SelectableWithStateItem<String>>) : Flow<List<SelectableWithStateItem<String>>> {

    override suspend fun collect(collector: FlowCollector<List<SelectableWithStateItem<String>>>) {
        source.collect(ObserveCombinedListCollector(collector, callee))
    }

}
