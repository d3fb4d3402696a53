package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays

/**
 * One day of the shown week: its day of the month and its short, localized name.
 */
data class WeekDay(
    val number: Int,
    val dayOfWeek: String
)
