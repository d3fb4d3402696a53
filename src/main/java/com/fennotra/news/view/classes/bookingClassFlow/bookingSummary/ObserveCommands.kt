/*
 * Collects queued view commands only while the owner's lifecycle is at least RESUMED, handing each
 * to the collector and removing it from its queue.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookingSummary

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle

import com.fennotra.news.view.base.ViewCommand

import java.util.LinkedList

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

suspend fun observeCommands(
    commandsFlow: Flow<LinkedList<BookingSummaryViewCommand>>,
    lifecycleOwner: LifecycleOwner,
    collector: (ViewCommand) -> Unit
) =
    commandsFlow.flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED).onEach { commands ->
        // Drain the queue, handing each command to the collector
        do {
            // poll removes the head, so a delivered command is not seen again; null means the
            // queue is empty and ends the loop.
            val command = commands.poll()?.apply {
                collector(this)
            }
        } while (command != null)
    }.collect()
