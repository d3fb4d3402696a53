/*
 * Derives an Int flow from source: each collect call collects source afresh, mapping every value
 * through callee via IntPropertyCollector.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class IntPropertyFlow<T>(
    private val source: Flow<T>,
    private val callee: (T) -> Int
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        source.collect(
            IntPropertyCollector(collector, callee)
        )
    }
}
