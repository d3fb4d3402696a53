/*
 * Exposes source as an Int flow; every collect re-collects source via IntPropertyCollector,
 * applying callee to each upstream value.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class IntPropertyFlow<T>(
    private val source: Flow<T>,
    private val callee: (T) -> Int
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(IntPropertyCollector(collector, callee))
    }
}
