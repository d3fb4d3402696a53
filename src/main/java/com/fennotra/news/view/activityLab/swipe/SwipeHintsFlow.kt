/*
 * Maps a source flow to a flow of SwipeHint lists; each collect subscribes to the source through a
 * SwipeHintsMapper and returns when the source completes.
 */
package com.fennotra.news.view.activityLab.swipe

import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHint
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SwipeHintsFlow<T>(
    private val source: Flow<T>,
    private val callee: (T) -> List<SwipeHint>,
) : Flow<List<SwipeHint>> {

    override suspend fun collect(collector: FlowCollector<List<SwipeHint>>) =
        source.collect(SwipeHintsMapper(collector, callee))
}
