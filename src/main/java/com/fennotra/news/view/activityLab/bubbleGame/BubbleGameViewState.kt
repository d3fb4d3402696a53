/*
 * Holds one immutable snapshot of the bubble game screen: the answer items, the current word with
 * its hint and optional audio URL, confirm-button and feedback visibility with their text and
 * color resources, progress and the sound-mode icon.
 */
package com.fennotra.news.view.activityLab.bubbleGame

import com.fennotra.news.R
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

/**
 * The defaults describe the opening state: no answers, index 0, confirm button, feedback and hint
 * hidden, zero progress.
 */
data class BubbleGameViewState(
    val answers: List<SelectableWithStateItem<String>> = emptyList(),
    val currentIndex: Int = 0,
    val currentWordHint: String = "",
    val currentWord: String = "",
    val currentAudioURL: String? = null,
    val shouldShowConfirmButton: Boolean = false,
    val confirmButtonTextRes: Int = R.string.confirm,
    val shouldShowFeedback: Boolean = false,
    val feedbackTextColorRes: Int = R.color.accent_success_dark,
    val feedbackTextRes: Int = R.string.activity_lab_positive_main_feedback,
    val feedbackDescriptionTextRes: Int = R.string.swipe_positive_secondary_feedback,
    val progressPercent: Float = 0f,
    val soundModeDrawableRes: Int = R.drawable.ic_no_sound_bubble_game,
    val shouldShowWordHint: Boolean = false,
) : ViewState
