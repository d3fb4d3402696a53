/*
 * Applies mapper to each incoming view state and forwards the result downstream, suspending until
 * the wrapped collector accepts it.
 */
package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.FlowCollector

internal class PreviewFragmentObservePropertyCollector12<T>(
    private val collector: FlowCollector<T>,
    private val mapper: (PreviewViewState) -> T
) : FlowCollector<PreviewViewState> {

    override suspend fun emit(value: PreviewViewState) {
        collector.emit(mapper(value))
    }
}
