/*
 * Holds everything the unit preview screen draws: title, background image, lesson count and items,
 * progress, description toggle and breadcrumbs. The defaults describe a loading screen with no
 * content.
 */
package com.fennotra.news.view.smartUnits.preview

import com.fennotra.news.R
import com.fennotra.news.domain.Breadcrumb
import com.fennotra.news.domain.catalog.smartUnits.preview.PreviewItem
import com.fennotra.news.view.base.ViewState

/**
 * The defaults pair the chevron-down icon with a hidden description, and isLoading starts true.
 */
data class PreviewViewState(
    val isLoading: Boolean = true,
    val title: String = "",
    val backgroundImage: String = "",
    val lessonsCount: Int = 0,
    val progressPercent: Int = 0,
    val lessons: List<PreviewItem> = emptyList(),
    val aboutUnitIconRes: Int = R.drawable.ic_chevron_down,
    val descriptionText: String = "",
    val shouldShowDescription: Boolean = false,
    val breadcrumbs: List<Breadcrumb> = emptyList()
) : ViewState
