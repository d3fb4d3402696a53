package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays

/**
 * True when both are the same day of the same week, whatever time slots they carry.
 */
fun Day.equalsNoPeriods(other: Day): Boolean =
    dayOfMonth == other.dayOfMonth && dayOfWeek == other.dayOfWeek
