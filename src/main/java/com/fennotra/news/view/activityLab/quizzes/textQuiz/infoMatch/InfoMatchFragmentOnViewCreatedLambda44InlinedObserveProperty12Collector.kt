/*
 * Maps each upstream value with the stored function and emits the result downstream.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.FlowCollector

public class InfoMatchFragmentOnViewCreatedLambda44InlinedObserveProperty12Collector<T>(
  private val `$this_unsafeFlow`: FlowCollector<T>,
  private val `$callee`: Function1<Any?,T>
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?): Unit {
    // Errors from the function or from downstream propagate into the upstream emitter.
    `$this_unsafeFlow`.emit(`$callee`(value))
  }
}
