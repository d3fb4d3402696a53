/*
 * Holds the one command the first step sends to its view: open the review with the given
 * ReviewData.
 */
package com.fennotra.news.view.activityLab.pictureHunt.firstStep

import com.fennotra.news.domain.catalog.activityLab.pictureHunt.ReviewData
import com.fennotra.news.view.base.ViewCommand

sealed class PictureHuntFirstStepViewCommand : ViewCommand {
    data class NavigateToReview(val reviewData: ReviewData) : PictureHuntFirstStepViewCommand()
}
