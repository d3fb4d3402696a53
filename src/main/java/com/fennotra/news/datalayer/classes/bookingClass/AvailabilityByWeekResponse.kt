/*
 * Serializable shape of one page of week availability: date bounds, page index, day list, a
 * localized interval label and parallel focus choice and slug lists.
 */
package com.fennotra.news.datalayer.classes.bookingClass

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvailabilityByWeekResponse(
    val start:String,
    val end:String,
    val page: Int,
    val days: List<DayResponse>,
    @SerialName("localized_date_interval")
    val localizedDateInterval: String,
    @SerialName("focus_choices")
    val focusChoices: List<String>,
    @SerialName("focus_choice_slugs")
    val focusChoiceSlugs: List<String>
)
