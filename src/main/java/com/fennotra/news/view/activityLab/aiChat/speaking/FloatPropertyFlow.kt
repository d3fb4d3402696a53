/*
 * Turns source into a Flow<Float>: collecting it collects source through a FloatPropertyCollector,
 * so each value reaches the collector as callee's Float.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class FloatPropertyFlow<T>(
        private val source: Flow<T>,
        private val callee: (T) -> Float
) : Flow<Float> {
    override suspend fun collect(collector: FlowCollector<Float>) =
        source.collect(
            collector = FloatPropertyCollector(
                downstream = collector,
                callee = callee
            )
        )
}
