/*
 * Exposes source as a String flow; every collect re-collects source via StringPropertyCollector,
 * applying callee to each upstream value.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class StringPropertyFlow<T>(
    private val source: Flow<T>,
    private val callee: (T) -> String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(StringPropertyCollector(collector, callee))
    }
}
