/*
 * Derives a String flow through mapper; nothing runs until collected, and each state, even an
 * unchanged one, yields one emission.
 */
package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class PreviewFragmentObservePropertyFlow10(
    private val flowProvider: Flow<PreviewViewState>,
    private val mapper: (PreviewViewState) -> String
) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        flowProvider.collect { collector.emit(mapper(it)) }
    }
}
