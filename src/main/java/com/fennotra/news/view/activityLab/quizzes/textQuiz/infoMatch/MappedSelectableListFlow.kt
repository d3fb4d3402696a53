/*
 * Maps each upstream item to a list of SelectableWithStateItem through transform and emits that
 * list, in the same order as the upstream. Each call to collect collects the upstream again.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Converter from Flow<T> into Flow<List<SelectableWithStateItem>>.
 */
private class MappedSelectableListFlow<T>(
    private val upstream: Flow<T>,
    private val transform: (T) -> List<SelectableWithStateItem<out String>>
) : Flow<List<SelectableWithStateItem<out String>>> {
    override suspend fun collect(collector: FlowCollector<List<SelectableWithStateItem<out String>>>) {
        // Emission runs in the collector's coroutine, and an exception thrown by transform ends
        // collection and propagates out of collect.
        upstream.collect { item ->
            collector.emit(transform(item))
        }
    }
}
