/*
 * Screen state that the view model copies to show or hide the join banner and to show credits.
 */
package com.fennotra.news.view.classes.privateClasses

import com.fennotra.news.view.base.ViewState

data class PrivateClassesViewState(
    val shouldShowJoinClassBanner: Boolean = false,
    val classStartTime: String = "",
    val teacherName: String = "",
    val hasClassStarted: Boolean = false,
    val availableCredits: String = "",
) : ViewState
