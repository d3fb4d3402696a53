/*
 * Collects a flow of command queues only while the lifecycle owner is resumed, and empties each
 * emitted queue into a callback, one command at a time.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

private suspend fun observeCommands(
    commandsFlow: Flow<LinkedList<BookingClassViewCommand>>,
    lifecycleOwner: LifecycleOwner,
    collector: (ViewCommand) -> Unit
) {
    // The final collect() suspends until the flow completes or the calling coroutine is cancelled.
    commandsFlow
        .flowWithLifecycle(
            lifecycleOwner.lifecycle,
            Lifecycle.State.RESUMED
        )
        .onEach { commands ->
            // Drain the queue, handing each pending command to the collector
            var command: ViewCommand?
            do {
                // poll removes the head, so commands already handed over are not replayed if the
                // same list is emitted again after resuming; null means empty.
                command = commands.poll()
                if (command != null) {
                    collector(command)
                }
            } while (command != null)
        }
        .collect()
}
