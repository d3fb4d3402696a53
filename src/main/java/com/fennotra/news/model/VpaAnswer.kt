/*
 * Holds one serializable answer for a lesson section; complete becomes false when missing from
 * decoded input.
 */
package com.fennotra.news.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The utcHourOffset field is read and written under the key utc_hour_offset.
 */
@Serializable
data class VpaAnswer(
    @SerialName("utc_hour_offset") val utcHourOffset: Int,
    val section: Lesson.Section,
    val answer: String,
    val offset: Int,
    val duration: Double,
    val complete: Boolean = false
)
