package com.fennotra.news.view.classes.myClasses.myClassDetails

import java.util.LinkedList

// Polls queued commands and hands each to the collector until the queue is empty.
internal fun LinkedList<MyClassDetailsViewCommand>.drainMyClassDetailsCommands(
    collector: (MyClassDetailsViewCommand) -> Unit,
) {
    // poll removes each command as it reads, so none is handled twice; an empty queue exits at
    // once.
    do {
        poll()
            ?.also { collector(it) }
            ?: break
    } while (true)
}
