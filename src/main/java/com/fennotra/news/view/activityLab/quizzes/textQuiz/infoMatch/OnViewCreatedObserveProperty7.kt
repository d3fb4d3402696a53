/*
 * Lazily maps a Flow<T> into a flow of SelectableWithStateItem<out String>, and each collect
 * subscribes to the upstream and converts its values through
 * OnViewCreatedObserveProperty7Collector.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits each upstream value mapped through [calleeInlined].
 */
class OnViewCreatedObserveProperty7<T>(
    private val unsafeTransformInlined: Flow<T>,
    private val calleeInlined: (T) -> SelectableWithStateItem<out String>
) : Flow<SelectableWithStateItem<out String>> {
    /**
     * Errors thrown by the upstream or by calleeInlined surface from this collect call and end the
     * collection.
     */
    override suspend fun collect(collector: FlowCollector<SelectableWithStateItem<out String>>) =
        unsafeTransformInlined.collect(
            OnViewCreatedObserveProperty7Collector(collector, calleeInlined)
        )
}
