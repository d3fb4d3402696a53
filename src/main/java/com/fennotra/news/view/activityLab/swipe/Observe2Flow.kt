/*
 * Cold Flow that turns each upstream value into a list of SelectableItem<String> through
 * Observe2Collector. Each collect call re-collects upstream, and if transform throws, that
 * exception ends the collection.
 */
package com.fennotra.news.view.activityLab.swipe

import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class Observe2Flow<U>(
    private val upstream: Flow<U>,
    private val transform: (U) -> List<SelectableItem<String>>,
) : Flow<List<SelectableItem<String>>> {
    override suspend fun collect(collector: FlowCollector<List<SelectableItem<String>>>) {
        return upstream.collect(Observe2Collector(collector, transform))
    }
}
