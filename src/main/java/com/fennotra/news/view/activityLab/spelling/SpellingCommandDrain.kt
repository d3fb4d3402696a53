/*
 * Empties a command queue from front to back into collect.
 */
package com.fennotra.news.view.activityLab.spelling

import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList

internal suspend fun drainSpellingCommands(
    commands: LinkedList<SpellingViewCommand>,
    collect: (ViewCommand) -> Unit,
) {
    do {
        // poll returns null on an empty list, which ends the loop.
        val command = commands.poll()
        if (command != null) {
            collect(command)
        }
    } while (command != null)
}
