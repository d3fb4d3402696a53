/*
 * Adapts a collector of selectable string item lists to accept T values, mapping each one through
 * callee before forwarding it.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

import kotlinx.coroutines.flow.FlowCollector

class ObservedCollector7<T>(
        private val collector: FlowCollector<List<SelectableWithStateItem<String>>>,
        private val callee: (T) -> List<SelectableWithStateItem<String>>
) : FlowCollector<T> {
    /**
     * Each upstream value yields exactly one emitted list.
     */
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
