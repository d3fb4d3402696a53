/*
 * Turns the receiver, which must be a MeaningMatchFragment, into a callback that forwards each
 * command to it.
 */
package com.fennotra.news.view.activityLab.meaningMatch

internal class MeaningMatchViewCommandHandler(private val receiver: Any) :
    (MeaningMatchViewCommand) -> Unit {
    override fun invoke(command: MeaningMatchViewCommand) {
        (receiver as MeaningMatchFragment).handleViewCommand(command)
    }
}
