/*
 * Holds the three selectable lists shown by the flexible availability filter; each item pairs a
 * value with its selected flag, and all lists start empty until the view model fills them.
 */
package com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible

import com.fennotra.news.view.base.ViewState
import com.fennotra.news.view.classes.teachers.filterAvailability.filterFlexible.adapter.dayParts.DayPart
import com.fennotra.news.view.widget.recyclerView.SelectableItem
import kotlin.time.Duration

data class FilterFlexibleViewState(
    val weekDays: List<SelectableItem<String>> = listOf(),
    val dayParts: List<SelectableItem<DayPart>> = listOf(),
    val lessonDurations: List<SelectableItem<Duration>> = listOf(),
) : ViewState
