package com.fennotra.news.datalayer.catalog.activities.aiChat.feedback

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both fields default to empty, so missing keys decode instead of failing.
 */
@Serializable
data class AiChatFeedbackItem(
    val title: String = "",
    // The API sends the description under the "justification" key.
    @SerialName("justification")
    val description: String = "",
)
