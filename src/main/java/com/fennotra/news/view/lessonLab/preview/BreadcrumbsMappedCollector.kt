/*
 * Adapts a downstream collector of nullable breadcrumb lists so it accepts values of any type T
 * and converts each one as it arrives.
 */
package com.fennotra.news.view.lessonLab.preview

import com.fennotra.news.domain.Breadcrumb
import kotlinx.coroutines.flow.FlowCollector

class BreadcrumbsMappedCollector<T>(
    // property
    private val collector: FlowCollector<List<Breadcrumb>?>,
    // property
    private val callee: T.() -> List<Breadcrumb>?,
    // implement interface
) : FlowCollector<T> {

    /**
     * Runs callee with the value as receiver and forwards the result, null included; emit returns
     * only after the downstream emit does.
     */
    override suspend fun emit(value: T) {
        // invoke
        collector.emit(with(value, callee))
    }
}
