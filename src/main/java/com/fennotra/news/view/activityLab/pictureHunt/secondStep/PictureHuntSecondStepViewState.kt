/*
 * Immutable state of the second picture-hunt screen: the image, the keyword sought, whether the
 * hint reveals it, and any feedback overlay.
 */
package com.fennotra.news.view.activityLab.pictureHunt.secondStep

import com.fennotra.news.domain.catalog.activityLab.pictureHunt.PictureHuntFeedbackData
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.PictureHuntKeyword
import com.fennotra.news.view.base.ViewState

internal data class PictureHuntSecondStepViewState(
    val imageUrl: String? = null,
    val keywordToFind: PictureHuntKeyword? = null,
    val shouldShowKeyword: Boolean = false,
    val feedbackData: PictureHuntFeedbackData? = null,
) : ViewState
