/*
 * Lists the commands the info match screen sends to its view: open a word card for a keyword, or
 * post progress built from shared activity data and challenge data.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.view.base.ViewCommand

sealed class InfoMatchViewCommand : ViewCommand {
  data class NavigateToWordCard(
    val keyword: ActivityLabKeyword
  ): InfoMatchViewCommand()
  data class PostProgress(
    val commonData: CommonActivityLabData,
    val progressData: ChallengesData
  ) : InfoMatchViewCommand()

}
