/*
 * Exposes source as a Boolean flow; every collect re-collects source via BooleanPropertyCollector,
 * applying callee to each upstream value.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPropertyFlow<T>(
    private val source: Flow<T>,
    private val callee: (T) -> Boolean
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(BooleanPropertyCollector(collector, callee))
    }
}
