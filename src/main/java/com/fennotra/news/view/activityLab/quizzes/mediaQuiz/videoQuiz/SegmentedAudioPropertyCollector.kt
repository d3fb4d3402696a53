/*
 * Wraps an Int collector so that each incoming value of type T is transformed and then emitted
 * downstream.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.FlowCollector

class SegmentedAudioPropertyCollector<T>(
    private val downstream: FlowCollector<Int>,
    private val transform: (T) -> Int
) : FlowCollector<T> {
    override suspend fun emit(value: T) = downstream.emit(transform(value))
}
