/*
 * Holds, as one immutable value, everything a pronunciation exercise screen shows: the current
 * word and its audio, recording and permission status, timer, attempts, and answer feedback. Every
 * field has a default, so the no-argument constructor gives a starting state. A changed state is
 * made with the data class copy, passing only the fields that differ.
 */
package com.fennotra.news.view.activityLab.pronunciation

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fennotra.news.R
import com.fennotra.news.view.activityLab.SelfRecordState
import com.fennotra.news.view.base.ViewState

import kotlin.Pair

/**
 * By default, recording is idle, three attempts are left, feedback is hidden and the success
 * colour is preselected. recordPermissionResult is null until a result is assigned, which gives it
 * a third state besides true and false.
 */
data class PronunciationViewState(
        val progressPercent: Float = 0f,
        @StringRes val taskDescriptionRes: Int = R.string.pronunciation_main_task,
        val currentIndex: Int = 0,
        val shouldShowWordDescription: Boolean = false,
        val currentWord: String = "",
        val wordAudioUrl: String? = null,
        val wordDescription: String = "",
        val recordPermissionResult: Boolean? = null,
        val shouldShowPulseAnimation: Boolean = false,
        val recordState: SelfRecordState = SelfRecordState.IDLE,
        val timerData: Pair<Int, Int> = Pair(0, 0),
        val attemptsLeft: Int = 3,
        val shouldShowRecordAgain: Boolean = false,
        val shouldShowAttemptsLeft: Boolean = false,
        val shouldShowProcessAnswer: Boolean = false,
        @StringRes val processAnswerTextRes: Int = R.string.activity_lab_send,
        @DrawableRes val recordIcon: Int = R.drawable.ic_microphone_filled,
        val shouldEnablePlayWord: Boolean = true,
        val isFeedbackLoading: Boolean = false,
        @ColorRes val feedbackColorRes: Int = R.color.accent_success_regular,
        val feedback: String = "",
        @StringRes val feedbackDescriptionTextRes: Int = R.string.pronunciation_main_feedback_positive_hint,
        val shouldShowFeedback: Boolean = false,
        val shouldShowFeedbackLayout: Boolean = false
): ViewState
