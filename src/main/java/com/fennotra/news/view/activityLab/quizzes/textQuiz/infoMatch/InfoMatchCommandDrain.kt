package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import java.util.LinkedList

internal suspend fun drainCommands(
    list: LinkedList<InfoMatchViewCommand>,
    collector: (InfoMatchViewCommand) -> Unit,
) {
    do {
        // poll removes the head and returns null once empty, so commands run in FIFO order, each
        // only once.
        val command = list.poll()
        if (command != null) collector(command)
    } while (command != null)
}
