/*
 * Wraps a fragment as a command callback, forwarding each command unchanged to its
 * handleViewCommand.
 */
package com.fennotra.news.view.activityLab.bubbleGame

internal class BubbleGameViewCommandHandler(private val fragment: BubbleGameFragment) :
    (BubbleGameViewCommand) -> Unit {

    override fun invoke(viewCommand: BubbleGameViewCommand) {
        fragment.handleViewCommand(viewCommand)
    }

}
