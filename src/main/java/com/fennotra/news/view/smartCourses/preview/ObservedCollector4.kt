/*
 * ObservedFlow4 collects upstream through this, so each value goes through callee and the String
 * result reaches collector in order.
 */
package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.FlowCollector

public class ObservedCollector4<T>(internal val collector: FlowCollector<T>, internal val callee: (Any?) -> T) : FlowCollector<Any?> { public override suspend fun emit(value: Any?) { collector.emit(callee(value)) } }
