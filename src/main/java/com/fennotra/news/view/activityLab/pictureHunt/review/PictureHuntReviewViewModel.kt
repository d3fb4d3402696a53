/*
 * Backs the picture hunt review screen: it copies the keywords from ReviewData into view state
 * when created and, once review is done, sends a navigation command.
 */
package com.fennotra.news.view.activityLab.pictureHunt.review

import com.fennotra.news.domain.catalog.activityLab.pictureHunt.PictureHuntKeyword
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.ReviewData
import com.fennotra.news.domain.catalog.activityLab.pictureHunt.SecondStepData
import com.fennotra.news.view.base.BaseViewModel
import com.fennotra.news.view.base.ViewState

/**
 * Starts with an empty keyword list, which init replaces.
 */
data class PictureHuntReviewViewState(val keywords: List<PictureHuntKeyword> = emptyList()) : ViewState

/**
 * Lists the keywords found in the first step, to be heard once more; done leads to the second step with the same
 * picture and keywords.
 */
class PictureHuntReviewViewModel(private val data: ReviewData) :
    BaseViewModel<PictureHuntReviewViewState, PictureHuntReviewViewCommand>() {

    init {
        updateViewState { copy(keywords = data.keywords) }
    }

    override fun createInitialState() = PictureHuntReviewViewState()

    fun onReviewDone() {
        // Each call sends a new command, so calling it twice sends two navigation requests.
        sendViewCommand(PictureHuntReviewViewCommand.NavigateToSecondStep(SecondStepData(data.imageUrl, data.keywords)))
    }
}
