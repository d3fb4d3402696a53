/*
 * Maps an upstream flow to RetakeButtonData: each collect starts a new upstream collection whose
 * values pass through callee into the caller's collector via ObservePropertyRetakeButtonCollector.
 */
package com.fennotra.news.view.lessonLab.preview

import com.fennotra.news.domain.catalog.lessonLab.achievementTest.RetakeButtonData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservePropertyRetakeButtonFlow<T>(
    private val upstream: Flow<T>,
    private val callee: (T) -> RetakeButtonData
) : Flow<RetakeButtonData> {
    override suspend fun collect(collector: FlowCollector<RetakeButtonData>) {
        upstream.collect(
            ObservePropertyRetakeButtonCollector(
                downstream = collector,
                callee = callee
            )
        )
    }
}
