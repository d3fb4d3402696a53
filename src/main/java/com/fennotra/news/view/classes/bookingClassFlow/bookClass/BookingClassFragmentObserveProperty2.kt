/*
 * Maps an untyped upstream flow to lists of SelectableItem<Duration> through callee.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.time.Duration

class BookingClassFragmentObserveProperty2(
    private val upstream: Flow<Any?>,
    private val callee: (Any?) -> List<SelectableItem<Duration>>
) : Flow<List<SelectableItem<Duration>>> {

    /**
     * The list that callee returns is emitted as is, one list per upstream value. Collection is
     * cold, so each collector starts a fresh upstream collect.
     */
    override suspend fun collect(collector: FlowCollector<List<SelectableItem<Duration>>>) {
        upstream.collect(BookingClassFragmentObserveProperty2Collector(collector, callee))
    }
}
