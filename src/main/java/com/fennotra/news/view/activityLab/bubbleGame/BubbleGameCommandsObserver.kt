/*
 * Delivers queued bubble game view commands to a callback only while the lifecycle owner is
 * resumed. Each list the flow emits is emptied head first, and observe suspends for as long as
 * that collection runs.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class BubbleGameCommandsObserver(
    private val commandsFlow: Flow<LinkedList<BubbleGameViewCommand>>,
    private val lifecycleOwner: LifecycleOwner,
    private val collector: (ViewCommand) -> Unit
) {

    suspend fun observe() {
        // flowWithLifecycle cancels upstream collection when the owner drops below RESUMED and
        // restarts it on return, so no command reaches the collector while the owner is paused.
        commandsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach {
                // Drain every queued command, handing each to the collector in order
                do {
                    // poll removes the head, so a list seen again holds only the commands added
                    // since the last drain; an empty list returns null and ends the loop.
                    val value = it.poll()
                    if (value != null) {
                        collector(value)
                    }
                } while (value != null)
            }
            .collect()
    }

}
