/*
 * Collection stops whenever the owner falls below resumed and starts again when it resumes, so
 * commands are drained only while the owner is resumed.
 */
package com.fennotra.news.view.learnerHome

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

// Drains each emitted command queue only while the owner is at least resumed.
internal suspend fun observeCommands(
    commandsFlow: Flow<LinkedList<LearnerHomeViewCommand>>,
    lifecycleOwner: LifecycleOwner,
    collector: (LearnerHomeViewCommand) -> Unit
) {
    // Each emitted queue is emptied before the next emission is processed; collect() suspends
    // until the flow ends or the caller is cancelled.
    commandsFlow
        .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .onEach { drainCommands(it, collector) }
        .collect()
}
