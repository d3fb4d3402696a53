/*
 * Maps every view state to a Boolean; the flow is cold, so each collector starts its own
 * collection of flowProvider.
 */
package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreviewFragmentObservePropertyFlow11(
    private val flowProvider: Flow<PreviewViewState>,
    private val mapper: (PreviewViewState) -> Boolean
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flowProvider.collect { collector.emit(mapper(it)) }
    }
}
