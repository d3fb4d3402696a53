/*
 * Presents an untyped flow as a Flow<Int> by wrapping each downstream collector in
 * ObserveProperty16Collector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits each value of [source] passed through [transform]. */
class ObserveProperty16Flow(
    private val source: Flow<Any?>,
    private val transform: (Any?) -> Any?
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        // Each collect call builds a fresh wrapper, and a suspended downstream emit also suspends
        // the collection of source.
        source.collect(ObserveProperty16Collector(collector, transform))
    }
}
