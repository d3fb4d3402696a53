/*
 * Collects batches of view commands only while the view lifecycle is at least RESUMED, draining
 * each emitted queue into the handler in queue order. The call suspends until upstream completes
 * or the caller's coroutine is cancelled.
 */
package com.fennotra.news.view.classes.myClasses.myClassDetails

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal suspend fun Flow<LinkedList<MyClassDetailsViewCommand>>.observeMyClassDetailsCommands(
    viewLifecycleOwner: LifecycleOwner,
    viewCommandHandler: (MyClassDetailsViewCommand) -> Unit,
) {
    // Draining empties the list in place, so re-emitting the same unchanged instance delivers
    // nothing twice; below RESUMED upstream collection stops and restarts on resume.
    this
        .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
        .onEach { it.drainMyClassDetailsCommands(viewCommandHandler) }
        .collect()
}
