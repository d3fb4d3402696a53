/*
 * Holds the state for one displayed week: its range label, whether moving to the previous or next
 * week is allowed, the selectable days and the selectable class focuses.
 */
package com.fennotra.news.view.classes.bookingClassFlow.bookClass.model

import com.fennotra.news.datalayer.classes.ClassFocus
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.Day
import com.fennotra.news.view.widget.recyclerView.SelectableItem

data class AvailabilityByWeek(
    val weekRange: String = "",
    val isPreviousWeekAvailable: Boolean = false,
    val isNextWeekAvailable: Boolean = true,
    val days: List<SelectableItem<Day>> = emptyList(),
    val availableClassFocuses: List<SelectableItem<ClassFocus>> = emptyList()
)
