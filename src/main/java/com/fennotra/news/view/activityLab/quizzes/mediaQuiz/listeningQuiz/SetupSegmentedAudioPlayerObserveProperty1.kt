/*
 * Exposes a flow of Int that transform derives from each value of original, collected through a
 * matching adapter that does the per-value mapping.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetupSegmentedAudioPlayerObserveProperty1<T>(
    private val original: Flow<T>,
    private val transform: (T) -> Int
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        original.collect(SetupSegmentedAudioPlayerObserveProperty1Collector(collector, transform))
    }
}
