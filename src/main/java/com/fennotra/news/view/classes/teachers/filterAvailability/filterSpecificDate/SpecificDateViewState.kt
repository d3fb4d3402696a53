/*
 * Immutable screen state for picking a specific date: a week label with its selectable days,
 * whether the previous week can be opened, and selectable day slots, evening slots and lesson
 * durations, each empty by default.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.teachers.filterAvailability.filterSpecificDate.adapter.weekDays.WeekDay
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

data class SpecificDateViewState(
    val weekRange: String = "",
    val weekDays: List<SelectableItem<WeekDay>> = emptyList(),
    val isPreviousWeekAvailable: Boolean = false,
    val dayTimeSlots: List<SelectableItem<Duration>> = emptyList(),
    val eveningTimeSlots: List<SelectableItem<Duration>> = emptyList(),
    val lessonDurations: List<SelectableItem<Duration>> = emptyList()
) : ViewState
