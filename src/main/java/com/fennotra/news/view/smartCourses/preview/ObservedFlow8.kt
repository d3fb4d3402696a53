package com.fennotra.news.view.smartCourses.preview

import com.fennotra.news.domain.catalog.smartCourses.preview.EnrollButtonData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits every upstream value mapped through callee.
public class ObservedFlow8(internal val upstream: Flow<Any?>, internal val callee: (Any?) -> EnrollButtonData) : Flow<EnrollButtonData> { public override suspend fun collect(collector: FlowCollector<EnrollButtonData>) { upstream.collect(ObservedCollector8(collector, callee)) } }
