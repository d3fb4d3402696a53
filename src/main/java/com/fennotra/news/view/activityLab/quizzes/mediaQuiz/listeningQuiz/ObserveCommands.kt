/*
 * Drains each queue emitted by commandsFlow into collector one command at a time; the call
 * suspends for as long as collection runs.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.listeningQuiz

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.MediaQuizViewCommand

import java.util.LinkedList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal suspend fun observeCommands(
    commandsFlow: Flow<LinkedList<MediaQuizViewCommand>>,
    lifecycleOwner: LifecycleOwner,
    collector: (MediaQuizViewCommand) -> Unit
) {

    // Upstream is collected only while RESUMED; leaving that state cancels it and returning
    // restarts collection.
    commandsFlow
        .flowWithLifecycle(
            lifecycle = lifecycleOwner.lifecycle,
            minActiveState = Lifecycle.State.RESUMED,
        )
        .onEach(drainCommands(collector))
        .collect()
}
