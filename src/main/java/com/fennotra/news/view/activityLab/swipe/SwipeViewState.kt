/*
 * Immutable screen state for the swipe exercise, covering progress, hints, answer options with
 * their selection, visibility flags, and resource ids for the button, feedback texts and color.
 */
package com.fennotra.news.view.activityLab.swipe

import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.swipe.SwipeHint
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.widget.recyclerView.SelectableItem

data class SwipeViewState(
    val progressPercent: Float = 0f,
    val hints: List<SwipeHint> = emptyList(),
    val answers: List<SelectableItem<String>> = emptyList(),
    val currentIndex: Int = 0,
    val visibleHintsCount: Int = 1,
    val confirmButtonTextRes: Int = R.string.got_it,
    val shouldShowFooter: Boolean = false,
    val shouldShowNextButton: Boolean = false,
    val shouldShowCopyright: Boolean = false,
    val shouldShowFeedback: Boolean = false,
    val feedbackTextColorRes: Int = R.color.accent_success_regular,
    val feedbackTextRes: Int = R.string.activity_lab_positive_main_feedback,
    val feedbackDescriptionTextRes: Int = R.string.swipe_positive_secondary_feedback,
    val footerBottomMarginDp: Int = 0,
) : ViewState
