/*
 * Collects a flow of command queues only while lifecycleOwner is at least RESUMED, and empties
 * each queue into collector; the call suspends until the flow ends or is cancelled.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal suspend inline fun <T : ViewCommand> observeCommands(
        commandsFlow: Flow<LinkedList<T>>,
        lifecycleOwner: LifecycleOwner,
        crossinline collector: (T) -> Unit
) = commandsFlow.flowWithLifecycle(
    lifecycle = lifecycleOwner.lifecycle,
    minActiveState = Lifecycle.State.RESUMED
).onEach {
    // Drain every queued command, handing each to the collector in order
    while (true) {
        // poll removes the head, so a handled command is not redelivered from the same queue, and
        // null means the queue is empty.
        val action: T? = it.poll()
        if (action != null) {
            collector(action)
        } else break
    }
}.collect()
