/*
 * Converts each value of an untyped upstream flow into a CharModel list through the transform and
 * hands it to the downstream collector, one list per value.
 */
package com.fennotra.news.view.activityLab.spelling

import com.fennotra.news.domain.catalog.activityLab.spelling.CharModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObservedCharModelListFlow(
    private val flow: Flow<Any?>,
    private val transform: (Any?) -> List<CharModel>
) : Flow<List<CharModel>> {
    override suspend fun collect(collector: FlowCollector<List<CharModel>>) {

        this.flow.collect(Collector(collector, this.transform))
    }

    class Collector(private val collector: FlowCollector<List<CharModel>>,
                    private val transform: ((Any?)-> List<CharModel>)) :
        FlowCollector<Any?> {
        /**
         * If the transform throws, the exception leaves emit and ends the upstream collection.
         */
        override suspend fun emit(value: Any?) {
            this.collector.emit(transform(value))
        }
    }
}
