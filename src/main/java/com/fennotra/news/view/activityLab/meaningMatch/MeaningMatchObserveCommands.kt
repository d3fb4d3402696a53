/*
 * Collects a flow of command queues only while the owner is at least resumed, and hands every
 * queued command to the collector. The call suspends until the flow completes or the collecting
 * coroutine is cancelled.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import java.util.LinkedList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

suspend fun observeMeaningMatchCommands(
    concatCommandsProperty: Flow<LinkedList<MeaningMatchViewCommand>>,
    lifecycleOwner: LifecycleOwner,
    collector: (MeaningMatchViewCommand) -> Unit,
) {
    return concatCommandsProperty
        .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .onEach { multiCommands: LinkedList<MeaningMatchViewCommand> ->
            // Drain every queued command, handing each one to the collector in order
            var command = multiCommands.poll()
            // Poll removes each command from the shared list, so a command is delivered once even
            // if the same list is emitted again.
            while (command != null) {
                collector(command)
                command = multiCommands.poll()
            }
        }
        .collect()
}
