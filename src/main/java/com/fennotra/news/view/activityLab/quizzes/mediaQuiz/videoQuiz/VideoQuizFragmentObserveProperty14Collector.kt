/*
 * Applies callee to each upstream value and emits the result downstream, suspending until the
 * downstream collector accepts it.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import kotlinx.coroutines.flow.FlowCollector

class VideoQuizFragmentObserveProperty14Collector<T>(
  private val collector: FlowCollector<T>,
  private val callee: (Any?) -> Any?,
) : FlowCollector<Any?> {
  /**
   * The cast to T is erased, so a wrong type fails later, where the value is used.
   */
  override suspend fun emit(value: Any?) = collector.emit(callee(value) as T)
}
