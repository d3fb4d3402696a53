/*
 * ObservedFlow6 wraps its Int collector here, and each upstream value is mapped by callee, then
 * emitted downstream.
 */
package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.FlowCollector

public class ObservedCollector6<T>(internal val collector: FlowCollector<T>, internal val callee: (Any?) -> T) : FlowCollector<Any?> { public override suspend fun emit(value: Any?) { collector.emit(callee(value)) } }
