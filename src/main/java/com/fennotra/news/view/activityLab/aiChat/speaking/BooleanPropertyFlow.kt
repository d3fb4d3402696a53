/*
 * Presents source as a Flow<Boolean>: collecting it collects source, routing every value through a
 * BooleanPropertyCollector that applies callee.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class BooleanPropertyFlow<T>(
        private val source: Flow<T>,
        private val callee: (T) -> Boolean
) : Flow<Boolean> {
    /**
     * Each collect call starts its own source.collect.
     */
    override suspend fun collect(collector: FlowCollector<Boolean>) =
        source.collect(
            collector = BooleanPropertyCollector(
                downstream = collector,
                callee = callee
            )
        )
}
