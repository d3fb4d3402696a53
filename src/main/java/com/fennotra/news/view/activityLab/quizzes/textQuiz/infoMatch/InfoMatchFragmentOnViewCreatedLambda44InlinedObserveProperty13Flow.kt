/*
 * Presents an untyped upstream flow as a flow of Boolean values by converting each element through
 * the stored function.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class InfoMatchFragmentOnViewCreatedLambda44InlinedObserveProperty13Flow(
  private val `$receiver`: Flow<Any?>,
  private val `$callee`: Function1<Any?,Boolean>
) : Flow<Boolean> {
  override suspend fun collect(collector: FlowCollector<Boolean>) {
    // Each collect call collects the upstream again with a fresh forwarding collector, so nothing
    // runs until collection starts.
    `$receiver`.collect(InfoMatchFragmentOnViewCreatedLambda44InlinedObserveProperty13Collector(collector,
        `$callee`))
  }
}
