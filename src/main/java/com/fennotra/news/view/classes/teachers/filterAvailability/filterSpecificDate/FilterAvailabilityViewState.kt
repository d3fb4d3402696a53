/*
 * A view state whose only field is a placeholder string.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate

import com.fennotra.news.view.base.ViewState

data class FilterAvailabilityViewState(
    val placeholder: String = "",
) : ViewState
