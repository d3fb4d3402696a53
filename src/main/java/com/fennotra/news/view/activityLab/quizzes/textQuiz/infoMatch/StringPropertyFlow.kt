/*
 * Derives a String flow from source: each collect call collects source afresh, mapping every value
 * through callee via StringPropertyCollector.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class StringPropertyFlow<T>(
    private val source: Flow<T>,
    private val callee: (T) -> String
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(
            StringPropertyCollector(collector, callee)
        )
    }
}
