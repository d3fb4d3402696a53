/*
 * Holds one immutable snapshot of an AI speaking-chat screen: scenario text, the audio message
 * list, record, play, delete and post controls, feedback, progress and the recording state. Since
 * it is a data class, each change is made with copy on one snapshot, so fields not passed keep
 * their values. The defaults give the starting screen: play enabled with a filled microphone icon,
 * delete and post disabled, recording idle and no feedback shown.
 */
package com.fennotra.news.view.activityLab.aiChat.speaking

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import com.fennotra.news.R
import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage
import com.fennotra.news.domain.catalog.activityLab.aiChat.FeedbackItem
import com.fennotra.news.view.activityLab.SelfRecordState
import com.fennotra.news.view.base.ViewState

/**
 * Each control's enabled flag and its colour or drawable resource are separate fields, so a change
 * to one does not change the other. generatedFeedbackItems and recordPermissionResult both start
 * as null, a state apart from an empty list or from false. timerData starts at Pair(0,0), and
 * progressPercent starts at 0f.
 */
data class AiSpeakingChatViewState(
    @DrawableRes
    val soundModeDrawableRes: Int = R.drawable.ic_sound_bubble_game,
    val lessonTitle: String = "",
    val scenarioDescription: String = "",
    val chatGoal: String = "",
    val chatMessages: List<AiChatMessage.AudioMessageItem> = listOf(),
    val shouldEnableDeleteRecord: Boolean = false,
    @ColorRes
    val deleteRecordBackgroundColorRes: Int = R.color.neutral_light,
    val shouldEnablePlayRecord: Boolean = true,
    @DrawableRes
    val playRecordDrawableRes: Int = R.drawable.ic_microphone_filled,
    @ColorRes
    val postMessageBackgroundColorRes: Int = R.color.accent_alpha_30,
    val shouldEnablePostMessage: Boolean = false,
    @ColorRes
    val playRecordBackgroundColorRes: Int = R.color.neutral_darkest,
    val generatedFeedbackItems: List<FeedbackItem>? = null,
    val shouldShowFeedback: Boolean = false,
    val shouldShowGeneratedFeedback: Boolean = false,
    val isFeedbackLoading: Boolean = false,
    val progressPercent: Float = 0f,
    val timerData: Pair<Int, Int> = Pair(0,0),
    val recordState: SelfRecordState = SelfRecordState.IDLE,
    val recordPermissionResult: Boolean? = null
) : ViewState
