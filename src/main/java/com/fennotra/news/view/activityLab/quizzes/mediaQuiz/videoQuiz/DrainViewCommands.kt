/*
 * Drains the command queue head first into a collector.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz.videoQuiz

import com.fennotra.news.view.activityLab.quizzes.mediaQuiz.MediaQuizViewCommand
import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList

internal fun LinkedList<MediaQuizViewCommand>.drainViewCommands(
    collector: (ViewCommand) -> Unit
) {
    // poll removes the head and yields null when empty, which ends the loop and leaves the list
    // empty.
    var command = poll()
    while (command != null) {
        collector(command)
        command = poll()
    }
}
