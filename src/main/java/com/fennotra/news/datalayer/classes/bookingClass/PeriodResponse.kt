/*
 * Serializable model of a named time period, holding its booking slots and its start and end
 * times.
 */
package com.fennotra.news.datalayer.classes.bookingClass

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PeriodResponse(
    val slots: List<SlotResponse>,
    val name: String,
    val start: String,
    val end: String,
    @SerialName("localized_time_start")
    val localizedTimeStart: String,
    @SerialName("localized_time_end")
    val localizedTimeEnd: String
)
