/*
 * Forwards queued lesson-preview view commands to a callback only while the lifecycle owner is at
 * least RESUMED. Collection stops below that state and restarts when the owner returns to it.
 */
package com.fennotra.news.view.lessonLab.preview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.flowWithLifecycle
import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach

class PreviewFragmentCommandObserver(
    private val commandsFlow: Flow<LinkedList<LessonPreviewViewCommand>>,
    private val lifecycleOwner: LifecycleOwner,
    private val collector: (ViewCommand) -> Unit,
) {

    suspend fun observe() {
        commandsFlow
            .flowWithLifecycle(lifecycleOwner.lifecycle, Lifecycle.State.RESUMED)
            .onEach { commands ->
                // Drain every queued command on each emission
                while (true) {
                    // poll removes from the head, so commands run in FIFO order and each runs
                    // once; an empty list yields null and ends the loop.
                    val command = commands.poll() ?: break
                    collector(command)
                }
            }
            .collect()
    }
}
