package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.MediaQuizViewCommand
import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

// Hands queued commands to the collector only while the owner is resumed.
private suspend fun observeCommands(
    commandsFlow: Flow<LinkedList<MediaQuizViewCommand>>,
    lifecycleOwner: LifecycleOwner,
    collector: (ViewCommand) -> Unit,
) = commandsFlow.flowWithLifecycle(
    lifecycle = lifecycleOwner.lifecycle,
    minActiveState = Lifecycle.State.RESUMED
).onEach { commands ->
    commands.drainViewCommands(collector)
}.collect()
