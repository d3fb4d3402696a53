/*
 * Passes queued view commands to a callback only while the owner's lifecycle is at least RESUMED,
 * and suspends until the flow completes. Each emitted list is emptied as it is read, so a command
 * is delivered once.
 */
package com.fennotra.news.view.smartUnits.preview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import java.util.LinkedList

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

suspend fun CoroutineScope.observeCommands(
  commandsFlow: Flow<LinkedList<UnitPreviewViewCommand>>,
  lifecycleOwner: LifecycleOwner,
  collector: (UnitPreviewViewCommand) -> Unit,
) {
  commandsFlow
    .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
    .onEach { commandStack ->
      // Drain every queued command in order
      do {
        // poll removes the head and returns null once the list is empty, which ends the loop.
        val command = commandStack.poll()
        if (command != null) {
          collector(command)
        }
      } while (command != null)
    }.collect()
}
