/*
 * Collects queued view commands only while the owner's lifecycle is at least RESUMED, draining
 * each emitted queue into the collector; the call suspends until collection ends.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.fennotra.news.view.base.ViewCommand

import java.util.LinkedList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

private suspend fun observeReadingQuizCommands(
    commandsFlow: Flow<LinkedList<ReadingQuizViewCommand>>,
    lifecycleOwner: LifecycleOwner,
    collector: (ViewCommand) -> Unit
) {
    commandsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .onEach { commands ->
            // Drain every queued command, handing each to the collector in order
            do {
                // poll removes each head, so handled commands are not handed over again; an empty
                // queue yields null and ends the loop.
                val command = commands.poll()?.also(collector)
            } while (command != null)
        }
        .collect()
}
