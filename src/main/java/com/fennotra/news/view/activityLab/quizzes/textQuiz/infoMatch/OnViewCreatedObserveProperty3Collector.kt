/*
 * Applies calleeInlined to every value the upstream emits and passes the result on in order, with
 * no buffering or filtering.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each value, mapped through [calleeInlined], to [unsafeFlow].
 */
class OnViewCreatedObserveProperty3Collector<T>(
    private val unsafeFlow: FlowCollector<String>,
    private val calleeInlined: (T) -> String
) : FlowCollector<T> {
    /**
     * Suspends until the downstream emit returns, and a throw from calleeInlined skips the emit
     * and propagates upstream.
     */
    override suspend fun emit(value: T) = unsafeFlow.emit(value = calleeInlined(value))
}
