/*
 * Forwards callee's Float result for each upstream value to downstream, in the order values
 * arrive.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.FlowCollector

internal class ObservedFloatCollector<T>(
    private val downstream: FlowCollector<Float>,
    private val callee: (T) -> Float
) : FlowCollector<T> {
    override suspend fun emit(value: T) = downstream.emit(callee(value))
}
