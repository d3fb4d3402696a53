package com.fennotra.news.view.activityLab.bubbleGame

import androidx.annotation.StringRes
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.view.base.ViewCommand

/**
 * One-off commands for the bubble game screen.
 */
sealed class BubbleGameViewCommand : ViewCommand {

  /**
   * Posts the activity progress.
   */
  data class PostProgress(
    val commonData: CommonActivityLabData,
    val progressData: ChallengesData
  ) : BubbleGameViewCommand()

  /**
   * Restarts the bubble animation.
   */
  object RestartAnimation : BubbleGameViewCommand()

  /**
   * Shows an error message.
   */
  data class ShowError(@StringRes val errorMessageRes: Int) : BubbleGameViewCommand()
}
