/*
 * Screen state for the activity lab. It starts in a loading state, with the index counter hidden
 * until a lab loads.
 */
package com.fennotra.news.view.activityLab.base

import com.fennotra.news.view.base.ViewState

data class ActivityLabViewState(
    val isLoading: Boolean = true,
    val isLoadingProgressVisible: Boolean = true,
    val activityIndexToTotalCount: Pair<Int, Int> = 0 to 0,
    val shouldShowActivityIndexToTotalCount: Boolean = false,
) : ViewState
