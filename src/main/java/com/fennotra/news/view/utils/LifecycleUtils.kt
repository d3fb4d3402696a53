/*
 * Helpers that collect view-model flows in a fragment's view lifecycle, or in the owner's own
 * lifecycle for any other owner. Command flows carry queues that are drained one command at a time
 * while the owner is resumed. Property flows are mapped to a value and collected, either alone
 * with repeats dropped or paired with a second flow. The receiver-swapped overloads just forward
 * to the LifecycleOwner versions.
 */
package com.fennotra.news.view.utils

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.base.BaseViewModel
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

/**
 * Observe flow and poll every queued command while the owner is resumed
 * @param collector will be triggered from main thread.
 */
inline fun <T : ViewCommand> LifecycleOwner.observeCommands(
    commandsFlow: Flow<LinkedList<T>>,
    crossinline collector: (cmd: T) -> Unit,
) {
    (this as? Fragment)?.viewLifecycleOwner?.apply {
        // A fragment collects in its view lifecycle, so collection follows the view's lifecycle
        // rather than the fragment's.
        lifecycleScope.launch {
            commandsFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach { pollCommands(it, collector) }
                .collect()
        }
    } ?: lifecycleScope.launch {
        // Owners that are not fragments, or that yield no view owner, collect in their own scope.
        commandsFlow
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { pollCommands(it, collector) }
            .collect()
    }
}

inline fun <T : ViewCommand> pollCommands(commands: LinkedList<T>, collector: (cmd: T) -> Unit) {
    // Polling removes each command as it is handled, so re-emitting the same list does not deliver
    // it twice; an empty list delivers nothing.
    while (true) {
        val command = commands.poll() ?: break
        collector(command)
    }
}

fun <T, R> LifecycleOwner.observeProperty(
    flow: Flow<T>,
    mapper: (T) -> R,
    collector: (R) -> Unit,
) {
    val lifecycleOwner = (this as? Fragment)?.run { viewLifecycleOwner } ?: this
    // Drops mapped values equal to the previous one, so a state change that leaves the property
    // unchanged does not call collector; collection here is not limited to RESUMED.
    val flow2 = flow.map(mapper).distinctUntilChanged()
    lifecycleOwner.lifecycleScope.launch { flow2.collect(collector) }
}

/**
 * The same, called on the view model with its view state's property and the owner named.
 */
fun <S : ViewState, R> BaseViewModel<S, *>.observeProperty(owner: LifecycleOwner, getProperty: (S) -> R, observe: (R) -> Unit) =
    owner.observeProperty(viewState, getProperty, observe)

/**
 * The same, called on the flow with the owner passed.
 */
fun <T, R> Flow<T>.observeProperty(owner: LifecycleOwner, mapper: (T) -> R, collector: (R) -> Unit) =
    owner.observeProperty(this, mapper, collector)

/**
 * observeCommands called on the commands' flow with the owner passed.
 */
inline fun <T : ViewCommand> Flow<LinkedList<T>>.observeCommands(owner: LifecycleOwner, crossinline collector: (cmd: T) -> Unit) =
    owner.observeCommands(this, collector)

fun <T1, T2, R1, R2> LifecycleOwner.observeCombinedProperties(
    flow1: Flow<T1>,
    flow2: Flow<T2>,
    mapper1: (T1) -> R1,
    mapper2: (T2) -> R2,
    collector: (Pair<R1, R2>) -> Unit,
) {
    val realLifecycleOwner = (this as? Fragment)?.viewLifecycleOwner ?: this
    val mapped1 = flow1.map(mapper1)
    val mapped2 = flow2.map(mapper2)
    // Emits only once both flows have a value, then pairs each new value with the other's latest,
    // without dropping repeats.
    val combinedFlow = mapped1.combine(mapped2) { a, b -> Pair(a, b) }
    realLifecycleOwner.lifecycleScope.launch {
        combinedFlow
            .flowWithLifecycle(realLifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .collect(collector)
    }
}
