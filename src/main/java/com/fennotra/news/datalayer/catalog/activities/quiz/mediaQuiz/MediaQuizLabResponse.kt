/*
 * Holds a media quiz lab payload that kotlinx.serialization decodes from snake_case JSON keys, and
 * that can also go through Java serialization.
 */
package com.fennotra.news.datalayer.catalog.activities.quiz.mediaQuiz

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys missing from the JSON fall back to their defaults, but maxAnswerAttempts and
 * neutralFeedbackBehavior have none, so decoding fails without them.
 */
@Serializable
data class MediaQuizLabResponse(
    @SerialName("api_version")
    val apiVersion: String = "",
    @SerialName("id")
    val labId: String = "",
    val type: String = "",
    val title: String = "",
    val language: String = "",
    @SerialName("date_published")
    val datePublished: String = "",
    val intro: String = "",
    @SerialName("activity_id_from_service")
    val idFromService: String = "",
    val capabilities: MediaQuizActivityLabCapabilities = MediaQuizActivityLabCapabilities(),
    @SerialName("max_answer_attempts")
    val maxAnswerAttempts: Int,
    @SerialName("neutral_feedback_behavior")
    val neutralFeedbackBehavior: Boolean
) : java.io.Serializable
