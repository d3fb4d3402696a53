/*
 * Removes commands from the head of the queue one at a time and hands each to the collector until
 * poll returns null, so the passed list is left empty.
 */
package com.fennotra.news.view.activityLab.swipe

import com.fennotra.news.view.base.ViewCommand
import java.util.LinkedList

class SwipeCommandDrainer(private val collector: (ViewCommand) -> Unit) {
    suspend operator fun invoke(commands: LinkedList<SwipeViewCommand>) {
        while (true) {
            val command = commands.poll()
            if (command != null) {
                collector(command)
            } else break
        }
    }
}
