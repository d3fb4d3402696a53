/*
 * ObservedFlow5 collects upstream through this, so each value goes through callee before its Int
 * result reaches collector.
 */
package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.FlowCollector

public class ObservedCollector5<T>(internal val collector: FlowCollector<T>, internal val callee: (Any?) -> T) : FlowCollector<Any?> { public override suspend fun emit(value: Any?) { collector.emit(callee(value)) } }
