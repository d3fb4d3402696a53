/*
 * Hands queued view commands to a callback while the owner is at least RESUMED, emptying each
 * emitted queue so that handled commands are not delivered again.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal suspend fun collectCommands(
    commandsFlow: Flow<LinkedList<AiChatViewCommand>>,
    lifecycleOwner: LifecycleOwner,
    collector: (ViewCommand) -> Unit
) {
    commandsFlow
        .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .onEach { messages ->
            // Drain the queue, handing each command to the collector
            while (true) {
                // apply returns the non-null command, so only poll's null on an empty queue
                // reaches break.
                messages.poll()?.apply(collector) ?: break
            }
        }.collect()
}
