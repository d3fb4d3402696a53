/*
 * Wraps a fragment as a command callback, fit to be the collector of observeCommands, forwarding
 * each command unchanged to handleViewCommand.
 */
package com.fennotra.news.view.activityLab.pronunciation

internal class PronunciationCommandHandler(
    private val fragment: PronunciationFragment,
) : (PronunciationViewCommand) -> Unit {

    override fun invoke(command: PronunciationViewCommand) {
        fragment.handleViewCommand(command)
    }
}
