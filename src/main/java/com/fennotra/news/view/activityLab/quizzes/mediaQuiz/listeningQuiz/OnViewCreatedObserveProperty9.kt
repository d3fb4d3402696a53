/*
 * Turns a flow of any type into a flow of Boolean flags, applying transform to every value as the
 * original flow emits it.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class OnViewCreatedObserveProperty9<T>(
    private val original: Flow<T>,
    private val transform: (T) -> Boolean
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        original.collect(OnViewCreatedObserveProperty9Collector(collector, transform))
    }
}
