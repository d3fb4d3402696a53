/*
 * Presents an untyped flow as a Flow<String> by wrapping each downstream collector in
 * ObserveProperty15Collector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/** Emits each value of [source] passed through [transform]. */
class ObserveProperty15Flow(
    private val source: Flow<Any?>,
    private val transform: (Any?) -> Any?
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        // Each collect call builds a fresh wrapper, and a suspended downstream emit also suspends
        // the collection of source.
        source.collect(ObserveProperty15Collector(collector, transform))
    }
}
