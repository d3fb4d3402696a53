/*
 * Presents an untyped upstream flow as a flow of string and keyword-list pairs, mapping each
 * upstream value through callee as it is collected.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadingQuizFragmentPropertyFlow4(
    private val flow: Flow<Any?>,
    private val callee: Function1<Any?, Pair<String, List<ActivityLabKeyword>>>,
) : Flow<Pair<String, List<ActivityLabKeyword>>> {
    /**
     * Each collect call collects the upstream anew.
     */
    override suspend fun collect(collector: FlowCollector<Pair<String, List<ActivityLabKeyword>>>) = flow.collect(ReadingQuizFragmentPropertyCollector4(collector as FlowCollector<Any?>, callee))
}
