/*
 * Holds the immutable screen state that the picture hunt view model replaces through copy on each
 * update.
 */
package com.fennotra.news.view.activityLab.pictureHunt.firstStep

import com.fennotra.news.datalayer.catalog.activities.pictureHunt.HotSpot
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.PictureHuntKeyword
import com.fennotra.news.view.base.ViewState

/**
 * The defaults are empty, so the initial state shows no image, hot spots or feedback.
 */
data class PictureHuntFirstStepViewState(
    val imageUrl: String? = null,
    val hotSpots: List<HotSpot> = emptyList(),
    val shouldShowKeyword: Boolean = false,
    val keywordFound: PictureHuntKeyword? = null,
    val shouldShowFeedback: Boolean = false,
    val hotSpotsToHighlight: List<HotSpot> = emptyList()
) : ViewState
