/*
 * Maps a source flow to Int values: collecting it collects original and routes each element
 * through transform before the downstream collector sees it.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SetupSimpleAudioPlayerObserveProperty1<T>(
    private val original: Flow<T>,
    private val transform: (T) -> Int
) : Flow<Int> {

    override suspend fun collect(collector: FlowCollector<Int>) {
        original.collect(SetupSimpleAudioPlayerObserveProperty1Collector(collector, transform))
    }
}
