/*
 * Holds a spelling lab payload that kotlinx.serialization decodes from snake_case JSON keys, and
 * that can also travel through Java serialization. Missing keys decode to empty strings or a
 * default capabilities object, but maxAnswerAttempts and neutralFeedbackBehavior have no defaults,
 * so a payload without them fails to decode.
 */
package com.fennotra.news.datalayer.catalog.activities.spelling

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SpellingLabResponse(
    @SerialName("api_version")
    val apiVersion: String = "",

    @SerialName("id")
    val labId: String = "",

    @SerialName("type")
    val type: String = "",

    @SerialName("title")
    val title: String = "",

    @SerialName("language")
    val language: String = "",

    @SerialName("date_published")
    val datePublished: String = "",

    @SerialName("intro")
    val intro: String = "",

    @SerialName("source")
    val copyright: String = "",

    @SerialName("background_image")
    val backgroundImage: String = "",

    @SerialName("date_timezone")
    val dateTimezone: String = "",

    @SerialName("activity_id_from_service")
    val idFromService: String = "",

    @SerialName("capabilities")
    val capabilities: SpellingCapabilities = SpellingCapabilities(),

    @SerialName("max_answer_attempts")
    val maxAnswerAttempts: Int,

    @SerialName("neutral_feedback_behavior")
    val neutralFeedbackBehavior: Boolean,
) : java.io.Serializable
