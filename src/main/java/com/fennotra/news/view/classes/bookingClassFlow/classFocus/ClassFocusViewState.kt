package com.fennotra.news.view.classes.bookingClassFlow.classFocus

import com.fennotra.news.R
import com.fennotra.news.view.base.ViewState

/**
 * State for rendering the class focus view.
 *
 * @property bookingSummaryClassFocusDescription the summary description that will be used by
 * the BookingSummary.
 * @property chosenClassFocusRes the string resource for the class focus that has been chosen.
 */
data class ClassFocusViewState(
    val bookingSummaryClassFocusDescription: String = "",
    val chosenClassFocusRes: Int = R.string.one_space,
    val chosenFocusDescription: String = ""
) : ViewState
