/*
 * Delivers spelling commands to a callback while the lifecycle is RESUMED, draining every list the
 * flow emits.
 */
package com.fennotra.news.view.activityLab.spelling

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

private suspend fun observeSpellingCommands(
    commandsFlow: Flow<LinkedList<SpellingViewCommand>>,
    lifecycleOwner: LifecycleOwner,
    collect: (ViewCommand) -> Unit,
) {
    commandsFlow
        .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .onEach { commands ->
            drainSpellingCommands(commands, collect)
        }
        .collect()
}
