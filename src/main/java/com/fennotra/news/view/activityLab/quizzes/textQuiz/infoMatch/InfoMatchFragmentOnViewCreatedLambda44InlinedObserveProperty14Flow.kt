/*
 * Presents an untyped upstream flow as a flow of Int values by converting each element through the
 * stored function.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class InfoMatchFragmentOnViewCreatedLambda44InlinedObserveProperty14Flow(
  private val `$receiver`: Flow<Any?>,
  private val `$callee`: Function1<Any?,Int>
) : Flow<Int> {
  override suspend fun collect(collector: FlowCollector<Int>) {
    // Each collect call collects the upstream again with a fresh forwarding collector, so nothing
    // runs until collection starts.
    `$receiver`.collect(InfoMatchFragmentOnViewCreatedLambda44InlinedObserveProperty14Collector(collector,
        `$callee`))
  }
}
