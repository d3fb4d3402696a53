package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits every upstream value mapped through callee.
public class ObservedFlow7(internal val upstream: Flow<Any?>, internal val callee: (Any?) -> Int) : Flow<Int> { public override suspend fun collect(collector: FlowCollector<Int>) { upstream.collect(ObservedCollector7(collector, callee)) } }
