/*
 * Turns each upstream value into a SelectableWithStateItem<out String> through calleeInlined and
 * forwards it to unsafeFlow, one item per value and in order.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each value, mapped through [calleeInlined], to [unsafeFlow].
 */
class OnViewCreatedObserveProperty7Collector<T>(
    private val unsafeFlow: FlowCollector<SelectableWithStateItem<out String>>,
    private val calleeInlined: (T) -> SelectableWithStateItem<out String>
) : FlowCollector<T> {
    /**
     * calleeInlined runs before the downstream emit, so the downstream never receives a value
     * whose mapping threw.
     */
    override suspend fun emit(value: T) = unsafeFlow.emit(value = calleeInlined(value))
}
