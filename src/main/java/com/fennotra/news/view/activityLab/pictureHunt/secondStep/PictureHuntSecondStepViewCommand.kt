/*
 * Declares the one command the second-step screen sends to its view: deliver a result carrying
 * ChallengesData.
 */
package com.fennotra.news.view.activityLab.pictureHunt.secondStep

import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.view.base.ViewCommand

sealed class PictureHuntSecondStepViewCommand : ViewCommand {
    data class SendActivityResult(val progressData: ChallengesData) : PictureHuntSecondStepViewCommand()
}
