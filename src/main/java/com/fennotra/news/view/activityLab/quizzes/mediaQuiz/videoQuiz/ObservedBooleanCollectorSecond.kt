/*
 * Applies callee to every received value and emits the resulting Boolean downstream, keeping the
 * order values arrive in.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.FlowCollector

internal class ObservedBooleanCollectorSecond<T>(
    private val downstream: FlowCollector<Boolean>,
    private val callee: (T) -> Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) = downstream.emit(callee(value))
}
