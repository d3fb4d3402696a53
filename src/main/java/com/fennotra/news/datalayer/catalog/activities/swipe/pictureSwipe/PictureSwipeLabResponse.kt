package com.fennotra.news.datalayer.catalog.activities.swipe.pictureSwipe

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only maxAnswerAttempts and neutralFeedbackBehavior lack defaults, so a payload missing either
 * one fails to decode.
 */
@Serializable
data class PictureSwipeLabResponse(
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
    @SerialName("source")
    val copyright: String? = null,
    @SerialName("background_image")
    val backgroundImage: String = "",
    @SerialName("data_timezone")
    val dateTimezone: String = "",
    @SerialName("activity_id_from_service")
    val idFromService: String = "",
    @SerialName("capabilities")
    val capabilities: PictureSwipeCapabilities = PictureSwipeCapabilities(),
    @SerialName("max_answer_attempts")
    val maxAnswerAttempts: Int,
    @SerialName("neutral_feedback_behavior")
    val neutralFeedbackBehavior: Boolean,
) : java.io.Serializable
