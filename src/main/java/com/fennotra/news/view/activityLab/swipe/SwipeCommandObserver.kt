/*
 * Collects a flow of command queues only while the lifecycle owner is at least RESUMED, draining
 * each emitted queue into the collector through a new SwipeCommandDrainer.
 */
package com.fennotra.news.view.activityLab.swipe

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class SwipeCommandObserver(
    private val commandsFlow: Flow<LinkedList<SwipeViewCommand>>,
    private val lifecycleOwner: LifecycleOwner,
    private val collector: (ViewCommand) -> Unit,
) {
    /**
     * Suspends until the flow completes or the caller's coroutine is cancelled; flowWithLifecycle
     * cancels upstream collection below RESUMED and restarts it when RESUMED is reached again.
     */
    suspend fun observe() {
        commandsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { SwipeCommandDrainer(collector)(it) }
            .collect()
    }
}
