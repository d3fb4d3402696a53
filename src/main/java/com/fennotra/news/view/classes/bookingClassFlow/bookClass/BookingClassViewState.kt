/*
 * Holds one immutable snapshot of a class-booking screen: lesson duration choices, week navigation
 * flags, the selected day, selectable time slots split into four parts of the day, summary text,
 * and loading and credit flags.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.Day
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Defaults give the state before any data arrives: loading, a 30-minute duration, no slots chosen,
 * previous week unavailable, next week available and credits treated as sufficient.
 */
data class BookingClassViewState(
    val timezone: String = "",
    val selectedLessonDuration: Duration = 30.toDuration(DurationUnit.MINUTES),
    val lessonDurations: List<SelectableItem<Duration>> = emptyList(),
    val weekRange: String = "",
    val isPreviousWeekAvailable: Boolean = false,
    val isNextWeekAvailable: Boolean = true,
    val dayIndex: Int = 0,
    val days: List<SelectableItem<Day>> = emptyList(),
    val morningTimeSlots: List<SelectableItem<TimeSlot>> = emptyList(),
    val afternoonTimeSlots: List<SelectableItem<TimeSlot>> = emptyList(),
    val eveningTimeSlots: List<SelectableItem<TimeSlot>> = emptyList(),
    val nightTimeSlots: List<SelectableItem<TimeSlot>> = emptyList(),
    val bookingSummary: String = "",
    val hasTimeSlotChosen: Boolean = false,
    val isLoading: Boolean = true,
    val isSufficientCredits: Boolean = true
) : ViewState
