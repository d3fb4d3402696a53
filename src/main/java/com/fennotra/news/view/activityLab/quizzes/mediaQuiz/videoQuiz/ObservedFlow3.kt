/*
 * Maps any Flow of T into a Flow of QuizPlayerData by handing collection to ObservedCollector3.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import com.fennotra.news.datalayer.catalog.activities.quiz.QuizPlayerData

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Emits each upstream value mapped through callee.
class ObservedFlow3<T>(private val upstream: Flow<T>, private val callee: (T) -> QuizPlayerData) :
        Flow<QuizPlayerData> {
    /**
     * Each collect call starts upstream again with a new wrapper around this collector, so callee
     * runs again for every collection.
     */
    override suspend fun collect(collector: FlowCollector<QuizPlayerData>) =
            upstream.collect(ObservedCollector3(collector, callee))
}
