package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits every upstream value mapped through callee.
public class ObservedFlow4(internal val upstream: Flow<Any?>, internal val callee: (Any?) -> String) : Flow<String> { public override suspend fun collect(collector: FlowCollector<String>) { upstream.collect(ObservedCollector4(collector, callee)) } }
