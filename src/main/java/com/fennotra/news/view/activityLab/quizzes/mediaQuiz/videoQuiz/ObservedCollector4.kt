/*
 * Adapts a collector of string-and-keyword-list pairs to accept T values by mapping each one
 * through callee.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword

import kotlinx.coroutines.flow.FlowCollector

class ObservedCollector4<T>(
    private val collector: FlowCollector<Pair<String, List<ActivityLabKeyword>>>,
    private val callee: (T) -> Pair<String, List<ActivityLabKeyword>>,
) : FlowCollector<T> {
    /**
     * Downstream receives one pair per upstream value, in upstream order.
     */
    override suspend fun emit(value: T) {
        collector.emit(callee(value))
    }
}
