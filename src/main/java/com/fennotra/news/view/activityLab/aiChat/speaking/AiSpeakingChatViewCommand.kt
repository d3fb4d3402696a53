/*
 * Defines the one-off commands the speaking chat view model sends to its view: post challenge
 * progress together with the shared activity data, or show an error given by a string resource id.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.view.base.ViewCommand

sealed class AiSpeakingChatViewCommand : ViewCommand {
    data class PostProgress(
        val commonData: CommonActivityLabData,
        val progressData: ChallengesData
    ) : AiSpeakingChatViewCommand()

    data class ShowError(
        val errorMessageRes: Int
    ) : AiSpeakingChatViewCommand()
}
