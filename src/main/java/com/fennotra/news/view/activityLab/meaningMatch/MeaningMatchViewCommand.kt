/*
 * Defines the one-off commands the meaning-match view model sends to its view: posting the
 * collected challenge progress with the shared lab data, or showing an error string resource.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import androidx.annotation.StringRes
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.view.base.ViewCommand

sealed class MeaningMatchViewCommand : ViewCommand {
    data class PostProgress(val commonData: CommonActivityLabData, val progressData: ChallengesData) :
        MeaningMatchViewCommand()

    data class ShowError(@StringRes val errorMessageRes: Int) : MeaningMatchViewCommand()
}
