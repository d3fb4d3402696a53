/*
 * Presents another flow as a flow of lists of selectable items, turning each upstream value into a
 * list with the given function.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ObserveProperty3<T>(private val flow: Flow<T>,
                          private val callee: (T) -> List<SelectableWithStateItem<out String>>)
  : Flow<List<SelectableWithStateItem<out String>>> {

  override suspend fun collect(collector: FlowCollector<List<SelectableWithStateItem<out String>>>) {
    // Nothing runs until collect is called, and each call starts a new collection of the upstream
    // flow with its own wrapper.
    flow.collect(ObserveProperty3Collector(collector, callee))
  }
}
