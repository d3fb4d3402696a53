/*
 * Holds the screen state for a text quiz question where the player picks one answer from string
 * options. It covers the question content, the selection, the confirm button, feedback and
 * progress, and implements ViewState. Being a data class, a new state is usually made with copy().
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.infoMatch

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activities.quiz.QuizPlayerData
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

/**
 * With the defaults, a fresh state shows the hint and hides the confirm button and feedback.
 * Feedback starts with the success colour and positive message resources, and progress starts at
 * 0f.
 */
data class InfoMatchViewState(

    val imageUrl: String? = "",
    val title: String = "",

    val question: String = "",
    val currentIndex: Int = 0,
    val playerData: QuizPlayerData = QuizPlayerData(),
    val selectedAnswer: SelectableWithStateItem<String>? = null,
    val answerOptions: MutableList<SelectableWithStateItem<String>> = mutableListOf(),
    val shouldShowHint: Boolean = true,

    val shouldShowConfirmButton: Boolean = false,
    @StringRes val confirmButtonTextRes: Int = R.string.confirm,
    val shouldShowFeedback: Boolean = false,
    @ColorRes val feedbackTextColorRes: Int = R.color.accent_success_dark,
    @StringRes val feedbackTextRes: Int = R.string.activity_lab_positive_main_feedback,
    val shouldShowFeedbackDescription: Boolean = false,
    val aiGeneratedFeedbackDescriptionText: String = "",
    val keywords: List<ActivityLabKeyword> = emptyList(),
    val progressPercent: Float = 0f,
    val currentSubtitlesIndex: Int = 0,
    val text: String = ""
) : ViewState
