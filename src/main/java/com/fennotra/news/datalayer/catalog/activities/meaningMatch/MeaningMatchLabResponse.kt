/*
 * Holds one meaning-match lab decoded from JSON by kotlinx.serialization, and implements
 * java.io.Serializable so the same object can also go through Java serialization.
 */
package com.fennotra.news.datalayer.catalog.activities.meaningMatch

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing key falls back to its default, but maxAnswerAttempts and neutralFeedbackBehavior have
 * no default, so a payload lacking either fails to decode.
 */
@Serializable
data class MeaningMatchLabResponse(
    // Level Info
    @SerialName("api_version") val apiVersion: String = "",
    @SerialName("id") val labId: String = "",
    val type: String = "",
    val title: String = "",
    val language: String = "",
    @SerialName("date_published") val datePublished: String = "",

    // Misc
    val intro: String = "",
    @SerialName("background_image") val backgroundImage: String = "",
    @SerialName("activity_id_from_service") val idFromService: String = "",
    val capabilities: MeaningMatchCapabilities = MeaningMatchCapabilities(),

    @SerialName("max_answer_attempts") val maxAnswerAttempts: Int,
    @SerialName("neutral_feedback_behavior") val neutralFeedbackBehavior: Boolean
) : java.io.Serializable
