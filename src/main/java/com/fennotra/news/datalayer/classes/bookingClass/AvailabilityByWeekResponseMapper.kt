/*
 * Extension functions turn the week-availability response into view models from the top down: the
 * week maps its days, each day maps its periods, and each period maps its slots. Days and slots
 * are wrapped in SelectableItem with nothing selected, so every mapped response starts with no
 * selection.
 */
package com.fennotra.news.datalayer.classes.bookingClass

import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.timeSlots.TimeSlot
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.adapter.weekDays.Day
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.AvailabilityByWeek
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.DayPeriod
import com.fennotra.news.view.classes.bookingClassFlow.bookClass.model.Period
import com.fennotra.news.view.widget.recyclerView.SelectableItem

fun AvailabilityByWeekResponse.mapToAvailabilityByWeek() : AvailabilityByWeek{
    // The paging flags treat pages 0 to 3 as the range: page 0 disables going back, page 3
    // disables going forward, and page 2 enables both.
    return AvailabilityByWeek(
        weekRange = localizedDateInterval,
        isPreviousWeekAvailable = page > 0,
        isNextWeekAvailable = page < 3,
        days = days.map { it.mapToDay() }.map { SelectableItem(value = it, isSelected = false) }
    )
}
fun DayResponse.mapToDay() : Day{
    return Day(
        dayOfMonth = dayNumber,
        dayOfWeek = dayAbbreviate,
        isAvailable = isAvailable,
        periods = periods.map { it.mapToPeriod() }
    )
}
fun PeriodResponse.mapToPeriod() : Period{
    return Period(
        slots = slots.map { it.mapToTimeSlot() }.map { SelectableItem(value = it, isSelected = false) },
        name = DayPeriod.fromString(name)
    )
}

/**
 * Every slot is marked enabled, because the response carries no per-slot availability flag.
 */
fun SlotResponse.mapToTimeSlot() : TimeSlot{
    return TimeSlot(
        localizedTimeStart = localizedTimeStart,
        startTimeISO = start,
        isEnabled = true
    )
}
