/*
 * Presents an untyped source flow as a Flow<String>, handing each value's conversion to the paired
 * collector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits each value of [source] mapped through [callee].
class VideoQuizFragmentObserveProperty2(
  private val source: Flow<Any?>,
  private val callee: (Any?) -> Any?,
) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    // Each collect call wraps its own downstream collector, so concurrent collectors share no
    // state.
    source.collect(VideoQuizFragmentObserveProperty2Collector(collector, callee))
  }
}
