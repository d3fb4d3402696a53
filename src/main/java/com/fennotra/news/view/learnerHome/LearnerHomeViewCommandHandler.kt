/*
 * Routes every command it receives to the fragment's handleViewCommand, so it can serve wherever a
 * command lambda is expected.
 */
package com.fennotra.news.view.learnerHome

internal class LearnerHomeViewCommandHandler(
    private val fragment: LearnerHomeFragment
) : (LearnerHomeViewCommand) -> Unit {

    override fun invoke(command: LearnerHomeViewCommand) {
        fragment.handleViewCommand(command)
    }
}
