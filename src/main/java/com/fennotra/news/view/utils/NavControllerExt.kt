package com.fennotra.news.view.utils

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates to the given action by the directions [NavDirections].
 *
 * If the action is not available for the current destination of the controller the navigation is
 * ignored.
 *
 * @param directions The resolved navigation directions.
 */
fun NavController.navigateIfPossible(directions: NavDirections) {
    // A repeated call after the destination changed is dropped instead of making navigate throw.
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}

/**
 * Navigates to an action specified by the given [actionId].
 *
 * If the action is not available for the current destination of the controller the navigation is
 * ignored.
 *
 * @param actionId The action to navigate to.
 */
fun NavController.navigateIfPossible(actionId: Int) {
    // Only action ids of the current destination pass; destination ids are ignored.
    if (currentDestination?.getAction(actionId) != null) {
        navigate(actionId)
    }
}
