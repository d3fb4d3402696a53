/*
 * Presents an untyped upstream flow as a flow of String values by converting each element through
 * the stored function.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

public class InfoMatchFragmentOnViewCreatedLambda44InlinedObserveProperty16Flow(
  private val `$receiver`: Flow<Any?>,
  private val `$callee`: Function1<Any?,String>
) : Flow<String> {
  override suspend fun collect(collector: FlowCollector<String>) {
    // Each collect call collects the upstream again with a fresh forwarding collector, so nothing
    // runs until collection starts.
    `$receiver`.collect(InfoMatchFragmentOnViewCreatedLambda44InlinedObserveProperty16Collector(collector,
        `$callee`))
  }
}
