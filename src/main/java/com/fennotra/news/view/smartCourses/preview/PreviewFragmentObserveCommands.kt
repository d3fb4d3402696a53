/*
 * Delivers batches of queued view commands only while the owner is resumed, passing each command
 * singly and in queue order to the callback.
 */
package com.fennotra.news.view.smartCourses.preview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

internal class PreviewFragmentObserveCommands(
    private val commandsFlow: Flow<LinkedList<CoursePreviewViewCommand>>,
    private val lifecycleOwner: LifecycleOwner,
    private val collector: (CoursePreviewViewCommand) -> Unit
) {
    /**
     * Suspends until the flow ends or the caller is cancelled; collection pauses below RESUMED and
     * restarts on return.
     */
    suspend operator fun invoke() {
        commandsFlow
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { list ->
                // Drain every queued command in order
                do {
                    // poll removes the head, so a command is delivered only once even if the same
                    // list is re-emitted.
                    val command = list.poll()
                    if (command != null) collector(command)
                } while (command != null)
            }
            .collect()
    }
}
