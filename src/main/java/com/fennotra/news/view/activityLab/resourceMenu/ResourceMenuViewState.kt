/*
 * Screen state for the resource menu. It starts in loading with empty fields, and the view model
 * fills in the title, image URL, activities and empty-view flag.
 */
package com.fennotra.news.view.activityLab.resourceMenu

import com.fennotra.news.domain.catalog.lessonLab.preview.PreviewItem
import com.fennotra.news.view.base.ViewState

data class ResourceMenuViewState(
    val isLoading: Boolean = true,
    val title: String = "",
    val backgroundImage: String = "",
    val activitiesCount: Int = 0,
    val activities: List<PreviewItem> = emptyList(),
    val shouldShowNoActivitiesView: Boolean = false
) : ViewState
