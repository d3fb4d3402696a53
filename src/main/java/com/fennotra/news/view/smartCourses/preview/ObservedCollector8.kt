/*
 * ObservedFlow8 collects upstream through this, so callee turns each value into EnrollButtonData
 * before collector receives it.
 */
package com.fennotra.news.view.smartCourses.preview

import kotlinx.coroutines.flow.FlowCollector

public class ObservedCollector8<T>(internal val collector: FlowCollector<T>, internal val callee: (Any?) -> T) : FlowCollector<Any?> { public override suspend fun emit(value: Any?) { collector.emit(callee(value)) } }
