/*
 * Maps every upstream value to a list of selectable items through transform and emits that list
 * downstream; nothing runs until collect is called.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnViewCreatedObserveProperty8<T>(
    private val original: Flow<T>,
    private val transform: (T) -> List<SelectableWithStateItem<out String>>
) : Flow<List<SelectableWithStateItem<out String>>> {

    /**
     * Each call to collect builds a fresh adapter and collects original anew.
     */
    override suspend fun collect(collector: FlowCollector<List<SelectableWithStateItem<out String>>>) {
        original.collect(
            OnViewCreatedObserveProperty8Collector(collector, transform)
        )
    }
}
