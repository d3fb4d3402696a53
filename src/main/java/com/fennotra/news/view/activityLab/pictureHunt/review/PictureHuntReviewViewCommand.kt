/*
 * Holds the one command the review screen sends to its view: go on to the second step with the
 * given data.
 */
package com.fennotra.news.view.activityLab.pictureHunt.review

import com.fennotra.news.domain.catalog.activityLab.pictureHunt.SecondStepData
import com.fennotra.news.view.base.ViewCommand

sealed class PictureHuntReviewViewCommand : ViewCommand {
    data class NavigateToSecondStep(val secondStepData: SecondStepData) : PictureHuntReviewViewCommand()
}
