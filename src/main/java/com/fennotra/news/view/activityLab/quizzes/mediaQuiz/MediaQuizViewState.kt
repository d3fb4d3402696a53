/*
 * Holds, as one immutable value, everything the media quiz screen draws: media and question text,
 * answer items with their selection state, confirm and feedback display, subtitles, keywords and
 * playback progress.
 */
package com.fennotra.news.view.activityLab.quizzes.mediaQuiz

import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import com.fennotra.news.R
import com.fennotra.news.datalayer.catalog.activities.quiz.QuizPlayerData
import com.fennotra.news.datalayer.catalog.activityLab.ActivityLabKeyword
import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.widget.recyclerView.SelectableWithStateItem

/**
 * Defaults give a blank starting screen with the confirm button and feedback hidden. Feedback
 * colour and text default to the success resources, so any other outcome must override both ids.
 * imageUrl can be null or empty.
 */
data class MediaQuizViewState(
    val imageUrl: String? = "",
    val title: String = "",
    val question: String = "",
    val currentIndex: Int = 0,
    val playerData: QuizPlayerData = QuizPlayerData(),
    val answers: List<SelectableWithStateItem<String>> = emptyList(),
    val shouldShowConfirmButton: Boolean = false,
    @StringRes val confirmButtonTextRes: Int = R.string.confirm,
    val shouldShowFeedback: Boolean = false,
    @ColorRes val feedbackTextColorRes: Int = R.color.accent_success_dark,
    @StringRes val feedbackTextRes: Int = R.string.activity_lab_positive_main_feedback,
    val shouldShowFeedbackDescription: Boolean = false,
    val aiGeneratedFeedbackDescriptionText: String = "",
    val subtitles: String = "",
    val keywords: List<ActivityLabKeyword> = emptyList(),
    val actor: String = "",
    val progressPercent: Float = 0f,
    val currentSubtitlesIndex: Int = 0
) : ViewState
