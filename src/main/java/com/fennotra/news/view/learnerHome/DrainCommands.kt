package com.fennotra.news.view.learnerHome

import java.util.LinkedList

// Hands every queued command to the collector until the queue is empty.
internal fun drainCommands(
    queue: LinkedList<LearnerHomeViewCommand>,
    collector: (LearnerHomeViewCommand) -> Unit
) {
    while (true) {
        // Each command is removed before delivery, so none is delivered twice.
        val command = queue.poll() ?: break
        collector(command)
    }
}
