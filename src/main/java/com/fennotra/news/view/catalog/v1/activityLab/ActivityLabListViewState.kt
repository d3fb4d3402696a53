/*
 * Immutable screen state for the activity list; it starts out loading, with an empty list and the
 * empty view hidden.
 */
package com.fennotra.news.view.catalog.v1.activityLab

import com.fennotra.news.domain.catalog.activityLab.list.ActivityLab
import com.fennotra.news.view.base.ViewState

data class ActivityLabListViewState(
    val isLoading: Boolean = true,
    val shouldShowNoActivitiesView: Boolean = false,
    val activityLabs: List<ActivityLab> = emptyList()
) : ViewState
