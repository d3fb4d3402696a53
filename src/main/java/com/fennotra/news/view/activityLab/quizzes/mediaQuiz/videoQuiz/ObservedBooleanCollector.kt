/*
 * Maps each value emitted upstream to a Boolean through callee and forwards that result to the
 * downstream collector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.FlowCollector

internal class ObservedBooleanCollector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val callee: (T) -> Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) = downstream.emit(callee(value))
}
