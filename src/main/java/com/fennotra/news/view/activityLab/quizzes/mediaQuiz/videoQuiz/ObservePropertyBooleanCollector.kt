/*
 * Adapts a Boolean collector to accept values of type T by passing each one through the transform
 * and forwarding the result downstream.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyBooleanCollector<T>(
    private val downstream: FlowCollector<Boolean>,
    private val transform: (T) -> Boolean
) : FlowCollector<T> {
    override suspend fun emit(value: T) = downstream.emit(transform(value))
}
