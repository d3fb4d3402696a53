/*
 * Models one bookable time slot decoded from JSON.
 */
package com.fennotra.news.datalayer.classes.bookingClass

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The localized fields read snake_case JSON keys, while start and end keep their property names.
 */
@Serializable
data class SlotResponse(
    val start: String,
    val end: String,
    @SerialName("localized_time_start") val localizedTimeStart: String,
    @SerialName("localized_time_end") val localizedTimeEnd: String
)
