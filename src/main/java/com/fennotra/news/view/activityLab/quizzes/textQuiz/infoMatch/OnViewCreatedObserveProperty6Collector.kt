/*
 * Converts each upstream value to a String with calleeInlined and forwards it to unsafeFlow.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each value, mapped through [calleeInlined], to [unsafeFlow].
 */
class OnViewCreatedObserveProperty6Collector<T>(
    private val unsafeFlow: FlowCollector<String>,
    private val calleeInlined: (T) -> String
) : FlowCollector<T> {
    /**
     * There is one downstream emit per value, so three upstream values produce exactly three
     * strings.
     */
    override suspend fun emit(value: T) = unsafeFlow.emit(value = calleeInlined(value))
}
