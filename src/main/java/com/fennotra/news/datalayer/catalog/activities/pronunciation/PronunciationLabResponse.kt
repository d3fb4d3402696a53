/*
 * Holds one pronunciation lab decoded from JSON by kotlinx.serialization, each property reading
 * its SerialName key, and implements java.io.Serializable for Java object serialization.
 */
package com.fennotra.news.datalayer.catalog.activities.pronunciation

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Absent string keys decode to empty strings and absent capabilities to a default instance;
 * maxAnswerAttempts and neutralFeedbackBehavior have no defaults, so decoding fails without them.
 */
@Serializable
data class PronunciationLabResponse(
    @SerialName("title")
    val title: String = "",
    @SerialName("id")
    val labId: String = "",
    @SerialName("activity_id_from_service")
    val idFromService: String = "",
    @SerialName("date_published")
    val datePublished: String = "",
    @SerialName("language")
    val language: String = "",
    @SerialName("intro")
    val intro: String = "",
    @SerialName("background_image")
    val backgroundImage: String = "",
    @SerialName("capabilities")
    val capabilities: PronunciationCapabilities = PronunciationCapabilities(),
    @SerialName("type")
    val type: String = "",
    @SerialName("max_answer_attempts")
    val maxAnswerAttempts: Int,
    @SerialName("neutral_feedback_behavior")
    val neutralFeedbackBehavior: Boolean
) : java.io.Serializable {

}
