/*
 * Formats seven-day week views using month and weekday names in the locale given by the userLocale
 * language tag.
 */
package com.fennotra.news.view.utils

import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays.WeekDay
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale

class LocalDateManager(private val userLocale: String) {

    /**
     * The end is six days after the start, and the year comes from the end date, so a week
     * starting on the 28th of a 31-day month ends on the 3rd and prints both month names.
     */
    fun getWeekRange(startDate: LocalDate): String {
        val endDate = startDate.plusDays(6)
        val startMonth = startDate.month.getDisplayName(TextStyle.SHORT, Locale.forLanguageTag(userLocale))
        val endMonth = endDate.month.getDisplayName(TextStyle.SHORT, Locale.forLanguageTag(userLocale))
        val year = endDate.year
        return "$startMonth ${startDate.dayOfMonth} - $endMonth ${endDate.dayOfMonth}, $year"
    }

    fun getWeekDays(startDate: LocalDate): List<WeekDay> {
        // Yields exactly seven entries from startDate onward, each with its day-of-month number
        // and short weekday name.
        return (0..6).map { index ->
            val currentDate = startDate.plusDays(index.toLong())
            val dayName = currentDate.dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.forLanguageTag(userLocale))
            WeekDay(currentDate.dayOfMonth, dayName)
        }
    }
}
