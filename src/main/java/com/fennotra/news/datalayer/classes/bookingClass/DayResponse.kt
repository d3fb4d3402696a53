/*
 * Deserialization shape for one day of teacher availability: snake_case wire names mapped to
 * properties, with that day's periods.
 */
package com.fennotra.news.datalayer.classes.bookingClass

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class DayResponse(
    @SerialName("day_number") val dayNumber: String,
    @SerialName("day_abbreviate") val dayAbbreviate: String,
    @SerialName("is_available") val isAvailable: Boolean,
    val periods: List<PeriodResponse>
)
