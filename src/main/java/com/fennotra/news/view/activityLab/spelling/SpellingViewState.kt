/*
 * Immutable screen state for a spelling exercise: the current word with its definition and
 * optional audio, the offered letters and the letters entered so far, and flags for buttons, hint,
 * feedback and completion.
 */
package com.fennotra.news.view.activityLab.spelling

import androidx.annotation.StringRes
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.spelling.CharModel
import com.fennotra.news.domain.catalog.activityLab.spelling.SpellingFeedback
import com.fennotra.news.domain.catalog.activityLab.spelling.SpellingFeedbackType
import com.fennotra.news.view.base.ViewState

/**
 * Defaults describe the opening screen: index zero, hint shown, next button visible with the
 * check-answer label, keyboard switch enabled, feedback hidden but preset to CORRECT, and progress
 * at zero.
 */
data class SpellingViewState(
    val currentIndex: Int = 0,
    val currentWord: String = "",
    val currentWordDefinition: String = "",
    val currentAudioUrl: String? = null,
    val availableChars: List<String> = emptyList(),
    val userInput: List<CharModel> = emptyList(),
    val shouldEnableNextButton: Boolean = false,
    val keyboardSwitchState: SwitchState = SwitchState.ENABLED,
    val shouldShowTaskHint: Boolean = true,
    @StringRes val nextButtonTextRes: Int = R.string.spelling_check_answer,
    val shouldShowNextButton:Boolean =  true,
    val shouldShowDoBetter: Boolean = false,
    val shouldShowFeedback:Boolean  = false,
    val isCompleteVisible: Boolean = false,
    val feedback: SpellingFeedback = SpellingFeedback(
        SpellingFeedbackType.CORRECT
    ),
    val progressPercent: Float = 0f

    ) : ViewState
