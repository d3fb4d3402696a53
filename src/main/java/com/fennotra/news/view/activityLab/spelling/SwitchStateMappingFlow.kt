/*
 * Maps a source flow to a flow of SwitchState, collecting source through
 * SwitchStateMappingCollector.
 */
package com.fennotra.news.view.activityLab.spelling

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

private class SwitchStateMappingFlow<T>(
    private val source: Flow<T>,
    private val transform: (T) -> SwitchState,
) : Flow<SwitchState> {
    override suspend fun collect(collector: FlowCollector<SwitchState>) {
        // Collection runs in the caller's coroutine, so cancelling it stops both source and
        // transform.
        source.collect(
            SwitchStateMappingCollector(
                downstream = collector,
                transform = transform,
            )
        )
    }
}
