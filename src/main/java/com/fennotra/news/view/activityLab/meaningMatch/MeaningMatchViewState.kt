/*
 * Holds everything the meaning match screen draws: the question, selectable answers, optional
 * audio, position, confirm button and feedback styling, and progress as a float.
 */
package com.fennotra.news.view.activityLab.meaningMatch

import com.fennotra.news.R
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

/**
 * Defaults give an empty first question with the confirm button and feedback hidden, while the
 * feedback fields already hold the positive styling.
 */
data class MeaningMatchViewState(
    val question: String = "",
    val answers: List<SelectableWithStateItem<String>> = emptyList(),
    val audioURL: String? = null,
    val currentIndex: Int = 0,
    val shouldShowConfirmButton: Boolean = false,
    val confirmButtonTextRes: Int = R.string.confirm,
    val shouldShowFeedback: Boolean = false,
    val feedbackTextColorRes: Int = R.color.accent_success_dark,
    val feedbackTextRes: Int = R.string.activity_lab_positive_main_feedback,
    val feedbackDescriptionTextRes: Int = R.string.meaning_match_positive_secondary_feedback,
    val progressPercent: Float = 0F,
) : ViewState
