package com.fennotra.news.view.activityLab.pictureHunt

import com.fennotra.news.view.base.ViewState

/**
 * Starts in loading with progress shown; progressPercent runs from 0 to 100 over both steps.
 */
data class PictureHuntViewState(
    val isLoading: Boolean = true,
    val isProgressVisible: Boolean = true,
    val activityIndexToTotalCount: Pair<Int, Int> = 0 to 0,
    val shouldShowActivityIndexToTotalCount: Boolean = false,
    val hasPreviousActivity: Boolean = false,
    val progressPercent: Float = 0f,
) : ViewState
