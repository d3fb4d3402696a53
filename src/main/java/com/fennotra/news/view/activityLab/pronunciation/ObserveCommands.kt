/*
 * Hands queued view commands to a callback only while the owner is resumed. Each emitted queue is
 * drained front to back, and the call suspends until collection ends.
 */
package com.fennotra.news.view.activityLab.pronunciation

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal suspend fun Flow<LinkedList<PronunciationViewCommand>>.observeCommands(
    lifecycleOwner: LifecycleOwner,
    collector: Function1<PronunciationViewCommand, Unit>,
) {
    flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .onEach { linkedList: LinkedList<PronunciationViewCommand> ->
            // Drain every queued command, handing each to the collector.
            while (true) {
                // poll removes the head of the queue, so a queue emitted again never replays
                // commands already handled. Its null result on an empty queue triggers the break.
                collector(linkedList.poll() ?: break)
            }
        }
        .collect()
}
