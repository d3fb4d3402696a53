/*
 * Wraps a flow so that each upstream value reaches the downstream collector as the String returned
 * by transform, and does so only while the flow is collected.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnViewCreatedObserveProperty7<T>(
    private val original: Flow<T>,
    private val transform: (T) -> String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        original.collect(OnViewCreatedObserveProperty7Collector(collector, transform))
    }
}
