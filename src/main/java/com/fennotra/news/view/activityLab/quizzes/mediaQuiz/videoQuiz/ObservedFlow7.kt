/*
 * Converts a Flow of T into a Flow of selectable string item lists, handing each value to
 * ObservedCollector7 for mapping through callee.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits each upstream value mapped through callee.
class ObservedFlow7<T>(
        private val upstream: Flow<T>,
        private val callee: (T) -> List<SelectableWithStateItem<String>>
) : Flow<List<SelectableWithStateItem<String>>> {
    /**
     * Every collect call gets a new wrapping collector, so concurrent collections share only
     * callee.
     */
    override suspend fun collect(collector: FlowCollector<List<SelectableWithStateItem<String>>>) =
            upstream.collect(ObservedCollector7(collector, callee))
}
