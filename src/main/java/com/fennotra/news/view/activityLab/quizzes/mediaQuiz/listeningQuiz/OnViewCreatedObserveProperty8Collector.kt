/*
 * Forwards each received value downstream as the list that transform builds from it.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import kotlinx.coroutines.flow.FlowCollector

class OnViewCreatedObserveProperty8Collector<T>(
    private val collector: FlowCollector<List<SelectableWithStateItem<out String>>>,
    private val transform: (T) -> List<SelectableWithStateItem<out String>>
) : FlowCollector<T> {

    /**
     * If transform throws, the exception propagates to the emitter and nothing is emitted for that
     * value.
     */
    override suspend fun emit(value: T) {
        val transformedValue = transform(value)
        return collector.emit(transformedValue)
    }
}
