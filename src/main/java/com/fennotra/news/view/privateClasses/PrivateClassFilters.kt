/*
 * Holds shared, process-wide filter state for finding private classes: the chosen day, session
 * length and time-of-day windows. chosenDay renders calendar as yyyy-MM-dd, and creditsForSession
 * turns the length into credits. reset restores the defaults: tomorrow, 30 minutes and the
 * morning, day and night windows.
 */
package com.fennotra.news.view.privateClasses

import com.fennotra.news.R
import com.fennotra.news.mixin.Utility
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object PrivateClassFilters {
    var calendar: Calendar = Calendar.getInstance(Utility.myTimezone).apply {
        add(Calendar.DATE, 1)
    }
    val format = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    var chosenLength = 30
    const val lengthForOneCredit = 15
    var time: List<Time> = listOf(Time.MORNING, Time.DAY, Time.NIGHT)

    enum class Time(val text: Int, val time: String) {
        FULL_DAY(R.string.any_time, "00:00-23:59"),
        MORNING(R.string.morning, "05:00-12:00"),
        DAY(R.string.day, "12:00-17:00"),
        NIGHT(R.string.night, "17:00-23:00")
    }

    val chosenDay: String
        get() = format.apply { timeZone = calendar.timeZone }.format(calendar.time)

    val creditsForSession: Int
        get() = chosenLength / lengthForOneCredit

    fun reset() {
        chosenLength = 30
        calendar = Calendar.getInstance(Utility.myTimezone).clone() as Calendar
        calendar.add(Calendar.DATE, 1)
        time = listOf(Time.MORNING, Time.DAY, Time.NIGHT)
    }
}
