/*
 * Holds a text quiz lab payload decoded by kotlinx.serialization, with snake_case JSON keys mapped
 * onto Kotlin properties, and also implements java.io.Serializable.
 */
package com.fennotra.news.datalayer.catalog.activities.quiz.textQuiz

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only max_answer_attempts and neutral_feedback_behavior lack defaults, so decoding fails when
 * either key is missing, while other absent keys become empty strings or a default capabilities
 * object.
 */
@Serializable
data class TextQuizLabResponse(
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
    val capabilities: ReadingQuizActivityLabCapabilities = ReadingQuizActivityLabCapabilities(),
    @SerialName("max_answer_attempts")
    val maxAnswerAttempts: Int,
    @SerialName("neutral_feedback_behavior")
    val neutralFeedbackBehavior: Boolean,
) : java.io.Serializable
