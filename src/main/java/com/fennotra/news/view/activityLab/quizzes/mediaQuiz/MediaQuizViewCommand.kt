/*
 * Defines the one-shot commands the media quiz sends to its screen: open a word card for a tapped
 * keyword, or hand off the finished quiz's recorded answers for posting.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz

import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.view.base.ViewCommand

sealed class MediaQuizViewCommand : ViewCommand {
    data class NavigateToWordCard(val keyword: ActivityLabKeyword) : MediaQuizViewCommand()
    data class PostProgress(val commonData: CommonActivityLabData, val progressData: ChallengesData) : MediaQuizViewCommand()
}
