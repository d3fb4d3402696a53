/*
 * Holds a decoded bubble game lab payload, mapping snake_case JSON keys to properties through
 * SerialName; it also implements java.io.Serializable, so one instance works with both
 * serialization mechanisms.
 */
package com.fennotra.news.datalayer.catalog.activities.bubbleGame

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing keys fall back to empty strings or default capabilities, except the last two fields,
 * which have no default, so decoding fails when either is absent.
 */
@Serializable
data class BubbleGameLabResponse(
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
    val copyright: String = "",
    @SerialName("background_image")
    val backgroundImage: String = "",
    @SerialName("date_timezone")
    val dateTimezone: String = "",
    @SerialName("activity_id_from_service")
    val idFromService: String = "",
    val capabilities: BubbleGameCapabilities = BubbleGameCapabilities(),

    //Never have a default
    @SerialName("max_answer_attempts")
    val maxAnswerAttempts: Int,
    @SerialName("neutral_feedback_behavior")
    val neutralFeedbackBehavior: Boolean,
) : java.io.Serializable
