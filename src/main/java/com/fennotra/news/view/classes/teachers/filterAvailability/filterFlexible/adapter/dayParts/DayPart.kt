/*
 * Enumerates four day parts, each with label and icon resources, a start and end hour and a key
 * string; the hour ranges don't overlap and together span hours 0 to 23.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.fennotra.news.R

enum class DayPart(
    @StringRes val nameRes: Int,
    val startTime: Int,
    val endTime: Int,
    @DrawableRes val iconRes: Int,
    val serverKey: String
) {
    MORNING(R.string.morning, 7, 11, R.drawable.ic_morning, "morning"),
    AFTERNOON(R.string.time_afternoon, 12, 17, R.drawable.ic_afternoon, "afternoon"),
    EVENING(R.string.time_evening, 18, 23, R.drawable.ic_evening, "evening"),
    NIGHT(R.string.night, 0, 6, R.drawable.ic_night, "night")
}
