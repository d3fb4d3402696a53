/*
 * Commands the reading quiz view model sends to its view: PostProgress carries the quiz's common
 * data with the collected challenge responses, and NavigateToWordCard carries a tapped keyword.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.view.base.ViewCommand

sealed class ReadingQuizViewCommand : ViewCommand {
    data class PostProgress(
        val commonData: CommonActivityLabData,
        val progressData: ChallengesData
    ) : ReadingQuizViewCommand()

    data class NavigateToWordCard(
        val keyword: ActivityLabKeyword
    ) : ReadingQuizViewCommand()
}
