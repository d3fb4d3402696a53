/*
 * Sealed command type for the swipe screen. Its one shown case, PostProgress, carries the shared
 * activity lab data together with the challenge progress to post.
 */
package com.fennotra.news.view.activityLab.swipe

import com.fennotra.news.datalayer.catalog.activityLab.ChallengesData
import com.fennotra.news.domain.catalog.activityLab.CommonActivityLabData
import com.fennotra.news.view.base.ViewCommand

sealed class SwipeViewCommand : ViewCommand {
    data class PostProgress (
        val commonData:CommonActivityLabData,
        val progressData:ChallengesData
    ) : SwipeViewCommand()
}
