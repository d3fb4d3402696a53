/*
 * Holds the immutable state of a text chat lesson screen: messages, lesson texts, input, feedback
 * flags and progress, with defaults forming the empty starting state.
 */
package com.fennotra.news.view.activityLab.aiChat.text

import com.fennotra.news.domain.catalog.activityLab.aiChat.AiChatMessage
import com.fennotra.news.domain.catalog.activityLab.aiChat.FeedbackItem
import com.fennotra.news.domain.catalog.activityLab.aiChat.MessageInputState
import com.fennotra.news.view.base.ViewState

/**
 * Changes are made with copy, which keeps the other fields; generatedFeedbackItems defaults to
 * null, so missing feedback stays distinct from an empty list.
 */
data class AiChatViewState(
    val chatMessages: List<AiChatMessage.TextMessageItem> = listOf(),
    val lessonTitle: String = "",
    val scenarioDescription: String = "",
    val chatGoal: String = "",
    val shouldShowHelpMeButton: Boolean = true,
    val messageInputState: MessageInputState = MessageInputState(),
    val generatedFeedbackItems: List<FeedbackItem>? = null,
    val shouldShowFeedback: Boolean = false,
    val shouldShowGeneratedFeedback: Boolean = false,
    val isFeedbackLoading: Boolean = false,
    val progressPercent: Float = 0f,
    val shouldShowUserMessageReachedLimit: Boolean = false,
    val maxAllowedUserMessageSymbols: Int = 0,
    val userMessageHint: String = "",
    val inputLimitFeedback: String = "",
) : ViewState
