/*
 * Immutable value for one day in the week strip: its labels, availability and time periods.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.Period

data class Day(val dayOfMonth: String,
               val dayOfWeek: String,
               val isAvailable: Boolean,
               val periods: List<Period>)
