package com.fennotra.news.view.classes.myClasses

import com.fennotra.news.view.base.ViewState

/**
 * The learner's tutoring credits, as the text the header shows.
 */
data class MyClassesViewState(
    val availableCredits: String = ""
) : ViewState
