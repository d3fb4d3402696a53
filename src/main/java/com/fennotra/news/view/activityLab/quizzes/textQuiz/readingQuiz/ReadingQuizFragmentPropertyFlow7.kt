/*
 * Exposes an untyped upstream flow as a flow of selectable string item lists, one list from callee
 * per upstream value.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ReadingQuizFragmentPropertyFlow7(
    private val flow: Flow<Any?>,
    private val callee: Function1<Any?, List<SelectableWithStateItem<String>>>,
) : Flow<List<SelectableWithStateItem<String>>> {
    /**
     * An exception from callee is thrown out of emit into the upstream flow.
     */
    override suspend fun collect(collector: FlowCollector<List<SelectableWithStateItem<String>>>) = flow.collect(ReadingQuizFragmentPropertyCollector7(collector as FlowCollector<Any?>, callee))
}
