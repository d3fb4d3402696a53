/*
 * Holds the feedback items read from the JSON "feedback" array; with no default value, that key
 * must be present.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat.feedback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AiChatFeedbackResponse(
    @SerialName("feedback")
    val feedbackItems: List<AiChatFeedbackItem>,
)
