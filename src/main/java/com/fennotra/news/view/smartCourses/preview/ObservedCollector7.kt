/*
 * ObservedFlow7 wraps its Int collector here, and each value is passed to callee before the result
 * is emitted.
 */
package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.FlowCollector

public class ObservedCollector7<T>(internal val collector: FlowCollector<T>, internal val callee: (Any?) -> T) : FlowCollector<Any?> { public override suspend fun emit(value: Any?) { collector.emit(callee(value)) } }
