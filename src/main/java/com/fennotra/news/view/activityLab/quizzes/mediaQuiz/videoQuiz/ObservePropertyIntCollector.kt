/*
 * Adapts an Int collector to accept values of type T by passing each one through the transform and
 * sending the result downstream.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyIntCollector<T>(
    private val downstream: FlowCollector<Int>,
    private val transform: (T) -> Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) = downstream.emit(transform(value))
}
