/*
 * Derives a Boolean flow from the view states; each collection restarts flowProvider and emits one
 * mapped value per state, repeats included.
 */
package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreviewFragmentObservePropertyFlow1(
    private val flowProvider: Flow<PreviewViewState>,
    private val mapper: (PreviewViewState) -> Boolean
) : Flow<Boolean> {

    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flowProvider.collect { collector.emit(mapper(it)) }
    }
}
