/*
 * Defines the one-off commands the spelling view model sends to its view: post activity progress,
 * or show an error.
 */
package com.fennotra.news.view.activityLab.spelling

import androidx.annotation.StringRes
import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.view.base.ViewCommand

/**
 * Sealed, so a `when` over commands can be exhaustive.
 */
sealed class SpellingViewCommand : ViewCommand {
    /**
     * Pairs the activity's common data with its challenge progress so the receiver gets both in
     * one command.
     */
    data class PostProgress(
        val commonData: CommonActivityLabData,
        val progressData: ChallengesData
    ) : SpellingViewCommand()

    /**
     * Carries a resource id; the receiver resolves it to text.
     */
    data class ShowError(@StringRes val errorMessageRes: Int) : SpellingViewCommand()

}
