/*
 * Empties the list head-first, handing each polled command to collector in order until poll
 * returns null.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import java.util.LinkedList

internal suspend fun drainCommands(
    list: LinkedList<InfoMatchViewCommand>,
    collector: (InfoMatchViewCommand) -> Unit,
) {
    while (true) {
        val command = list.poll() ?: break
        collector(command)
    }
}
