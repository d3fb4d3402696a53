/*
 * Serializable request body for booking a session at a scheduled time and duration with a teacher.
 */
package com.fennotra.news.datalayer.classes.bookingClass

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so each one must be given when the request is built.
 */
@Serializable
data class PostBookingDataRequest(
    val focus: String,
    @SerialName("scheduled_at")
    val scheduledAt: String,
    @SerialName("duration_minutes")
    val durationMinutes: Int,
    @SerialName("teacher_hashed_email")
    val teacherHashedEmail: String,
    @SerialName("language_code")
    val languageCode: String
)
