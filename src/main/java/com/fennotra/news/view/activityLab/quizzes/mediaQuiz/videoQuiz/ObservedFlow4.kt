/*
 * Turns a Flow of T into a Flow of string-and-keyword-list pairs, with ObservedCollector4 doing
 * each conversion.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits each upstream value mapped through callee.
class ObservedFlow4<T>(
        private val upstream: Flow<T>,
        private val callee: (T) -> Pair<String, List<ActivityLabKeyword>>
) : Flow<Pair<String, List<ActivityLabKeyword>>> {
    /**
     * Upstream is collected in the caller's coroutine, and collect completes when upstream does,
     * rethrowing any failure from upstream or callee.
     */
    override suspend fun collect(collector: FlowCollector<Pair<String, List<ActivityLabKeyword>>>) =
            upstream.collect(ObservedCollector4(collector, callee))
}
