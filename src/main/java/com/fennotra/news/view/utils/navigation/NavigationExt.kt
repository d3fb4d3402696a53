/*
 * Adds a guarded navigate to NavController that checks the action against the current destination
 * first.
 */
package com.fennotra.news.view.utils.navigation

import androidx.navigation.NavController
import androidx.navigation.NavDirections

/**
 * Navigates with [directions] only when the current destination has that action, so a second
 * tap (or a late command after the screen changed) does not crash.
 */
fun NavController.safeNavigate(directions: NavDirections) {
    // With a null current destination, or a destination without this action id, the call does
    // nothing.
    if (currentDestination?.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}
