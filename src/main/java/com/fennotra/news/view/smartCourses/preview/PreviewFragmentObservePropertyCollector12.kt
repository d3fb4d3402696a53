package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.FlowCollector

internal class PreviewFragmentObservePropertyCollector12<T>(
    private val collector: FlowCollector<T>,
    private val mapper: (CoursePreviewViewState) -> T
) : FlowCollector<CoursePreviewViewState> {

    /**
     * Maps each incoming state and passes it on; exceptions from mapper or collector propagate
     * unchanged.
     */
    override suspend fun emit(value: CoursePreviewViewState) {
        collector.emit(mapper(value))
    }
}
