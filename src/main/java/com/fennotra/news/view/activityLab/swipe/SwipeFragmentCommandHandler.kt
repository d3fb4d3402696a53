/*
 * Exposes the fragment's handleViewCommand as a function value, so each command passed in is
 * routed to that one fragment.
 */
package com.fennotra.news.view.activityLab.swipe

internal class SwipeFragmentCommandHandler(private val fragment: SwipeFragment) : (SwipeViewCommand) -> Unit {

    override fun invoke(command: SwipeViewCommand) =
        fragment.handleViewCommand(command)
}
