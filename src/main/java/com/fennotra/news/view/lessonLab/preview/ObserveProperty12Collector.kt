/*
 * Adapts an untyped collector for AchievementTestInfo values: each incoming value is converted and
 * handed on.
 */
package com.fennotra.news.view.lessonLab.preview

import com.fennotra.news.domain.catalog.lessonLab.achievementTest.AchievementTestInfo
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveProperty12Collector(
    val collector: FlowCollector<AchievementTestInfo>,
    val callee: (Any?) -> AchievementTestInfo,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        // Suspends until the wrapped collector accepts; an exception from callee propagates to the
        // emitting source.
        collector.emit(callee(value))
    }
}
