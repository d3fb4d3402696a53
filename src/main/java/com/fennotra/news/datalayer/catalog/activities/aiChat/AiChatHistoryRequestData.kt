/*
 * Serializable payload that pairs a resource and item instance with a scenario, task, complexity
 * and the prior chat messages.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails unless every key is present, including the
 * snake_case ones.
 */
@Serializable
data class AiChatHistoryRequestData(
    @SerialName("resource_id")
    val resourceId: String,
    @SerialName("item_instance_id")
    val itemInstanceId: String,
    val scenario: String,
    val task: String,
    @SerialName("chat_history")
    val chatHistory: List<ChatMessage>,
    val complexity: String
)
