/*
 * Derives a Boolean flow from source: each collect call collects source afresh, mapping every
 * value through callee via BooleanPropertyCollector.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class BooleanPropertyFlow<T>(
    private val source: Flow<T>,
    private val callee: (T) -> Boolean
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        source.collect(
            BooleanPropertyCollector(collector, callee)
        )
    }
}
