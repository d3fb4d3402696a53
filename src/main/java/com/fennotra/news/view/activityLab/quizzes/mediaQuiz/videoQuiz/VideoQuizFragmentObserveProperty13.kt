/*
 * Presents an untyped source flow as a Flow<Int>, handing each value's conversion to the paired
 * collector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits each value of [source] mapped through [callee].
class VideoQuizFragmentObserveProperty13(
  private val source: Flow<Any?>,
  private val callee: (Any?) -> Any?,
) : Flow<Int> {
  override suspend fun collect(collector: FlowCollector<Int>) {
    // Each collect call wraps its own downstream collector, so concurrent collectors share no
    // state.
    source.collect(VideoQuizFragmentObserveProperty13Collector(collector, callee))
  }
}
