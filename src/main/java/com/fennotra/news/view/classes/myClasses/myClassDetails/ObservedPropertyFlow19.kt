/*
 * Presents source as a flow of String and Int pairs: every collect call collects source anew
 * through an ObservedPropertyCollector19, so transform runs once per upstream value.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedPropertyFlow19(
    private val source: Flow<Any?>,
    private val transform: (Any?) -> Pair<String, Int>,
) : Flow<Pair<String, Int>> {

    override suspend fun collect(collector: FlowCollector<Pair<String, Int>>) {
        source.collect(ObservedPropertyCollector19(collector, transform))
    }
}
