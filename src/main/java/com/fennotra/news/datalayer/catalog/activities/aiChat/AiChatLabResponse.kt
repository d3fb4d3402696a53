/*
 * Decodes an AI chat lab activity from JSON, mapping snake_case keys to properties whose defaults
 * fill any key the payload leaves out, such as an empty title, zero maxAnswerAttempts or false
 * neutralFeedbackBehavior.
 */
package com.fennotra.news.datalayer.catalog.activities.aiChat

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Also implements java.io.Serializable, so instances can be written with Java object serialization
 * as well as decoded with kotlinx.serialization.
 */
@Serializable
data class AiChatLabResponse(
    @SerialName("api_version") val apiVersion: String = "",
    @SerialName("id") val labId: String = "",
    @SerialName("type") val type: String = "",
    @SerialName("title") val title: String = "",
    @SerialName("language") val language: String = "",
    @SerialName("date_published") val datePublished: String = "",
    @SerialName("intro") val intro: String = "",
    @SerialName("activity_id_from_service") val idFromService: String = "",
    @SerialName("capabilities") val capabilities: AiChatCapabilities = AiChatCapabilities(),
    @SerialName("max_answer_attempts") val maxAnswerAttempts : Int = 0,
    @SerialName("neutral_feedback_behavior") val neutralFeedbackBehavior : Boolean = false
) : java.io.Serializable {
}
