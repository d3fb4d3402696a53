/*
 * Serializable progress record for one response, whose SerialName annotations map the JSON keys
 * attempt_count, correct and response onto differently named properties.
 */
package com.fennotra.news.datalayer.catalog.activityLab

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AiChatProgressResponse (
    @SerialName("attempt_count") val attempts: Int,
    @SerialName("correct") val isCorrect: Boolean,
    @SerialName("response") val chatHistory: List<ChatMessageInfo>,
)
