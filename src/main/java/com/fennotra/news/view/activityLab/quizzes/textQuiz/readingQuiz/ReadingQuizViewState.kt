/*
 * Holds, as one immutable value implementing ViewState, everything the reading quiz screen shows:
 * question text, selectable answers, progress, keywords and feedback. The defaults describe an
 * opening state with the confirm button and feedback hidden, and with success colour and positive
 * text preset for the feedback.
 */
package com.fennotra.news.view.activityLab.quizzes.textQuiz.readingQuiz

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activities.quiz.QuizPlayerData
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

/**
 * The colour and text fields hold Android resource ids rather than resolved values, which the
 * annotations check at compile time. As a data class, equality compares every field, and a new
 * state comes from copy with the changed fields. imageUrl accepts null but defaults to an empty
 * string.
 */
data class ReadingQuizViewState(
    val imageUrl: String? = "",
    val title: String = "",
    val question: String = "",
    val currentIndex: Int = 0,
    val playerData: QuizPlayerData = QuizPlayerData(),
    val answers: List<SelectableWithStateItem<String>> = listOf(),
    val shouldShowConfirmButton: Boolean = false,
    @StringRes val confirmButtonTextRes: Int = R.string.confirm,
    val shouldShowFeedback: Boolean = false,
    @ColorRes val feedbackTextColorRes: Int = R.color.accent_success_dark,
    @StringRes val feedbackTextRes: Int = R.string.activity_lab_positive_main_feedback,
    val shouldShowFeedbackDescription: Boolean = false,
    val aiGeneratedFeedbackDescriptionText: String = "",
    val keywords: List<ActivityLabKeyword> = listOf(),
    val progressPercent : Float = 0f,
    val currentSubtitlesIndex : Int = 0,
    val text : String = ""
) : ViewState
