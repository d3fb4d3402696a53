/*
 * Presents an untyped Flow as a Flow of AchievementTestInfo, mapping each upstream value through
 * callee as it arrives.
 */
package com.fennotra.news.view.lessonLab.preview

import com.fennotra.news.domain.catalog.lessonLab.achievementTest.AchievementTestInfo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class ObserveProperty12Flow(
    val source: Flow<Any?>,
    val callee: (Any?) -> AchievementTestInfo,
) : Flow<AchievementTestInfo> {
    override suspend fun collect(collector: FlowCollector<AchievementTestInfo>) {
        // A new adapter is made per collect call, so each collector triggers its own collection of
        // source.
        source.collect(ObserveProperty12Collector(collector, callee))
    }
}
